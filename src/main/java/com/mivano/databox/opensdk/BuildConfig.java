package com.mivano.databox.opensdk;

public final class BuildConfig {
}
