// Stand-in for the app's backend at http://203.0.113.10/kahvefali/AppJson/<name>, which can't be had here.
// JDK only; keeps users, cups and readings in memory and answers the app's form posts with the JSON its parsers
// read. The app keeps its URLs: the JVM's http.proxyHost/http.proxyPort point them here, and it routes by path.
// Run alone: java stubs/sunucu/FalSunucu.java [port]   (127.0.0.1, port 8080 unless given)
// yorumla (fid, yorum) stands in for the readers' panel, which the app does not contain.
package sunucu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

public class FalSunucu {
    static final int ILK_FINCAN = 5;
    static final int FAL_FIYATI = 3;

    static class Kullanici {
        String isim, cihazkodu;
        int coin = ILK_FINCAN;
    }

    static class Fal {
        int id, durum;
        String usermail, ad, cinsiyet, iliski, yorum = "";
    }

    private final Map<String, Kullanici> kullanicilar = new HashMap<>();
    private final List<Fal> fallar = new ArrayList<>();
    private final HttpServer server;

    private FalSunucu(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::isle);
        server.start();
    }

    public static FalSunucu baslat(int port) throws IOException {
        return new FalSunucu(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void durdur() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FalSunucu sunucu = baslat(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("FalSunucu 127.0.0.1:" + sunucu.port());
    }

    private void isle(HttpExchange ex) throws IOException {
        String yol = ex.getRequestURI().getPath();
        String ad = yol.startsWith("/kahvefali/AppJson/") ? yol.substring(19) : "";
        Map<String, String> form = new HashMap<>();
        for (String cift : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int esit = cift.indexOf('=');
            if (esit > 0) {
                form.put(URLDecoder.decode(cift.substring(0, esit), StandardCharsets.UTF_8),
                        URLDecoder.decode(cift.substring(esit + 1), StandardCharsets.UTF_8));
            }
        }
        String cevap;
        synchronized (this) {
            cevap = cevapla(ad, form);
        }
        byte[] govde = (cevap == null ? "{\"mesaj\":\"Bulunamadı\"}" : cevap).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(cevap == null ? 404 : 200, govde.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(govde);
        }
    }

    private String cevapla(String ad, Map<String, String> form) {
        Kullanici kullanici = kullanicilar.get(form.getOrDefault("usermail", ""));
        Fal fal = falBul(form.get("fid"));
        switch (ad) {
            case "cihazRegister": {
                String mail = form.getOrDefault("usermail", "");
                if (mail.isEmpty()) return "{\"onay\":0,\"coin\":0}";
                kullanici = kullanicilar.computeIfAbsent(mail, m -> new Kullanici());
                kullanici.isim = form.get("userisim");
                kullanici.cihazkodu = form.get("cihazkodu");
                return "{\"onay\":1,\"coin\":" + kullanici.coin + "}";
            }
            case "gelenfal": {
                if (kullanici == null) return "{\"mesaj\":" + json("Kullanıcı bulunamadı!") + ",\"coin\":0}";
                if (kullanici.coin < FAL_FIYATI) {
                    return "{\"mesaj\":" + json("Fal için " + FAL_FIYATI + " fincanınız olmalı!") + ",\"coin\":" + kullanici.coin + "}";
                }
                for (String resim : new String[]{"resim1", "resim2", "resim3"}) {
                    if (!resimMi(form.get(resim))) {
                        return "{\"mesaj\":" + json(resim + " bir resim değil!") + ",\"coin\":" + kullanici.coin + "}";
                    }
                }
                Fal yeni = new Fal();
                yeni.id = fallar.size() + 1;
                yeni.usermail = form.get("usermail");
                yeni.ad = form.getOrDefault("ad", "");
                yeni.cinsiyet = form.get("cinsiyet");
                yeni.iliski = form.get("iliski");
                fallar.add(yeni);
                kullanici.coin -= FAL_FIYATI;
                return "{\"mesaj\":" + json("Falınız alındı, yorumlanınca listenizde görünecek.") + ",\"coin\":" + kullanici.coin + "}";
            }
            case "fallistesi": {
                StringBuilder kayit = new StringBuilder();
                int bekleyen = 0;
                for (int i = fallar.size() - 1; i >= 0; i--) {
                    Fal f = fallar.get(i);
                    if (!f.usermail.equals(form.get("usermail"))) continue;
                    if (f.durum == 0) bekleyen++;
                    if (kayit.length() > 0) kayit.append(',');
                    kayit.append("{\"yorumlanmisID\":").append(f.id).append(",\"durum\":").append(f.durum)
                            .append(",\"ad\":").append(json(f.ad)).append('}');
                }
                String mesaj = kayit.length() == 0 ? "Henüz falınız yok." : bekleyen + " falınız yorum bekliyor.";
                return "{\"mesaj\":" + json(mesaj) + ",\"kayit\":[" + kayit + "]}";
            }
            case "faldetay": {
                if (fal == null) return null;
                String yorum = fal.durum == 1 ? fal.yorum : "Falınız henüz yorumlanmadı.";
                return "{\"ad\":" + json(fal.ad) + ",\"yorum\":" + json(yorum) + "}";
            }
            case "odul": {
                if (kullanici == null) return "{\"mesaj\":" + json("Kullanıcı bulunamadı!") + ",\"onay\":0}";
                kullanici.coin++;
                return "{\"mesaj\":" + json("1 fincan kazandınız!") + ",\"onay\":1}";
            }
            case "yorumla": {
                if (fal == null) return null;
                fal.yorum = form.getOrDefault("yorum", "");
                fal.durum = 1;
                return "{\"onay\":1}";
            }
            default:
                return null;
        }
    }

    private Fal falBul(String fid) {
        for (Fal f : fallar) {
            if (String.valueOf(f.id).equals(fid)) return f;
        }
        return null;
    }

    private static boolean resimMi(String base64) {
        try {
            return base64 != null && ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64))) != null;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    private static String json(String metin) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : metin.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }
}
