// Stand-in for the SimpleCropView library: its rotation enum (CropImageView.RotateDegrees).
package com.isseiaoki.simplecropview;

public enum m {
    /** 90 degrees clockwise. */
    ROTATE_90D,
    /** 90 degrees counter-clockwise. */
    ROTATE_M90D
}
