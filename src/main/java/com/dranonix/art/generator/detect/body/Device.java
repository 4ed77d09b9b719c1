package com.dranonix.art.generator.detect.body;

/** Where a TensorFlow Lite model runs: on the CPU, through the GPU delegate, or through NNAPI. */
public enum Device {
    CPU,
    GPU,
    NNAPI
}
