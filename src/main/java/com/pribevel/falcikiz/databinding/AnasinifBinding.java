package com.pribevel.falcikiz.databinding;

// View binding'in "anasinif" düzeni için üreteceği sınıfın yeri; Anasinif yalnızca alanını tutuyor.
public class AnasinifBinding {
}
