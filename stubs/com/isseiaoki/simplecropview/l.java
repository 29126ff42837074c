// Stand-in for the SimpleCropView library: its crop-frame shape enum (CropImageView.CropMode).
package com.isseiaoki.simplecropview;

public enum l {
    SQUARE,
    CIRCLE,
    CIRCLE_SQUARE
}
