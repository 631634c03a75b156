package com.github.telsavex.shakedetector.library;

final public class R {
}
