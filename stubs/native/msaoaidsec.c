/* Stand-in for the device identifier SDK's native library: empty, so that loading it succeeds. */
