/*
 * Static wrappers around single Android platform calls: a WebView data-directory suffix, StrongBox
 * backing on a key spec builder, and ImageDecoder source creation and decoder settings passed as
 * raw int codes. The class holds no state, so the calls are independent.
 */
package com.pelnolor.afusekt;

import android.graphics.ImageDecoder;
import android.security.keystore.KeyGenParameterSpec;
import android.webkit.WebView;

import java.nio.ByteBuffer;

public abstract class ImageDecoderHelper {
    /**
     * WebView accepts a data-directory suffix only before the process first uses WebView, so this
     * must run early.
     */
    public static void setWebViewAuthDataSuffix() {
        WebView.setDataDirectorySuffix("auth");
    }

    public static KeyGenParameterSpec.Builder enableStrongBox(KeyGenParameterSpec.Builder builder) {
        return builder.setIsStrongBoxBacked(true);
    }

    public static void createImageSource(ByteBuffer byteBuffer) {
        ImageDecoder.createSource(byteBuffer);
    }

    public static void castToImageSource(Object obj) {
        ImageDecoder.Source source = (ImageDecoder.Source) obj;
    }

    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(1);
    }

    public static void useDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(0);
    }

    public static void useHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(3);
    }
}
