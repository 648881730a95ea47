package com.isseiaoki.simplecropview;

/**
 * Stand-in for SimpleCropView's CropImageView.CropMode (shrunk name c_2, imported top-level by the
 * callers). Only the free ratio is used.
 */
public enum c_2 {
    FREE
}
