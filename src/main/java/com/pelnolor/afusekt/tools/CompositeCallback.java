/*
 * Bundles many single-method callbacks from AndroidX, Material, Guava and Firebase into one class,
 * and the int kind given at construction picks the behavior in the methods that switch on it. The
 * insets, corner-size, length-counter, failure, schedule and registrar callbacks behave the same
 * for every kind. A kind must be paired with the interface it is used as, because the casts inside
 * each branch fail on other input types. The second constructor fixes kind 13 and stores the
 * remote-config listener that handle registers.
 */
package com.pelnolor.afusekt.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.CharMatcher;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.net.MediaType;
import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;

import okhttp3.EventListener;

public final class CompositeCallback implements OnApplyWindowInsetsListener, TransportScheduleCallback,
        ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, Function,
        LibraryVersionComponent.VersionExtractor<Context>, ComponentRegistrarProcessor, Deferred.DeferredHandler,
        OnFailureListener, Transformer, ComponentFactory {
    /**
     * Chooses the branch in apply, create, handle and extract; a value with no case falls to that
     * method's default branch.
     */
    public final int kind;
    /**
     * Only the listener constructor sets this, so it stays null for instances built from an int.
     */
    private CrashlyticsRemoteConfigListener remoteConfigListener;

    @Override // com.google.firebase.components.ComponentRegistrarProcessor
    public List processRegistrar(ComponentRegistrar registrar) {
        // Passes the registrar's component list through without filtering.
        return registrar.getComponents();
    }

    @Override // com.google.common.base.Function
    public Object apply(Object input) {
        switch (this.kind) {
            case 4:
                String value = (String) input;
                // Kind 4 returns a non-empty value unchanged when every character is ASCII, is not
                // a control character, is not a space and is not one of the listed separators; any
                // other value is quoted.
                if (CharMatcher.ascii().and(CharMatcher.javaIsoControl().negate()).and(CharMatcher.isNot(' ')).and(CharMatcher.noneOf("()<>@,;:\\\"/[]?=")).matchesAllOf(value) && !value.isEmpty()) {
                    return value;
                }
                // The quoted form wraps the value in double quotes and puts a backslash before
                // each carriage return, backslash and double quote: a b becomes "a b", and say "x"
                // becomes "say \"x\"".
                StringBuilder sb = new StringBuilder(value.length() + 16);
                sb.append('\"');
                for (int i = 0; i < value.length(); i++) {
                    char charAt = value.charAt(i);
                    if (charAt == '\r' || charAt == '\\' || charAt == '\"') {
                        sb.append('\\');
                    }
                    sb.append(charAt);
                }
                sb.append('\"');
                return sb.toString();
            case 5:
                // Kind 5 copies any collection into an immutable multiset, which keeps the count
                // of duplicates.
                return ImmutableMultiset.copyOf((Collection) input);
            default:
                // Every other kind expects a CrashlyticsReport and returns its JSON form as UTF-8
                // bytes.
                CrashlyticsReport report = (CrashlyticsReport) input;
                return new CrashlyticsReportJsonTransform().reportToJson(report).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override // com.google.android.material.shape.ShapeAppearanceModel.CornerSizeUnaryOperator
    public CornerSize apply(CornerSize size) {
        // An absolute corner size is wrapped in a clamped size with the same value; any other
        // corner size is returned unchanged.
        return size instanceof AbsoluteCornerSize ? new ClampedCornerSize(((AbsoluteCornerSize) size).getCornerSize()) : size;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public Object create(ComponentContainer componentContainer) {
        // Each kind builds a new registrar and calls the factory of the component at a fixed index
        // in its list, so each index must match the order that registrar returns. Kinds 15 and 17
        // to 24 have their own cases, and any other kind uses TransportRegistrar index 0.
        switch (this.kind) {
            case 15:
                return new FirebaseInstallationsRegistrar().getComponents().get(0).getFactory().create(componentContainer);
            case 17:
                return new FirebaseSessionsRegistrar().getComponents().get(5).getFactory().create(componentContainer);
            case 18:
                return new FirebaseSessionsRegistrar().getComponents().get(4).getFactory().create(componentContainer);
            case 19:
                return new FirebaseSessionsRegistrar().getComponents().get(3).getFactory().create(componentContainer);
            case 20:
                return new FirebaseSessionsRegistrar().getComponents().get(2).getFactory().create(componentContainer);
            case 21:
                return new FirebaseSessionsRegistrar().getComponents().get(0).getFactory().create(componentContainer);
            case 22:
                return new FirebaseSessionsRegistrar().getComponents().get(1).getFactory().create(componentContainer);
            case 23:
                return new TransportRegistrar().getComponents().get(2).getFactory().create(componentContainer);
            case 24:
                return new TransportRegistrar().getComponents().get(1).getFactory().create(componentContainer);
            default:
                return new TransportRegistrar().getComponents().get(0).getFactory().create(componentContainer);
        }
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // In landscape, pad for the system bars on every side but the top
        if (view.getResources().getConfiguration().orientation == 2 && Build.VERSION.SDK_INT >= 30) {
            view.setPadding(insets.getInsets(WindowInsets.Type.systemBars()).left, 0, insets.getInsets(WindowInsets.Type.systemBars()).right, insets.getInsets(WindowInsets.Type.systemBars()).bottom);
        }
        // The insets are returned as received in both cases, and below API 30 or outside landscape
        // the view's padding is left as it was.
        return insets;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        // Kind 11 ignores the provider; every other kind registers remoteConfigListener under the
        // "firebase" name, which holds a listener only for instances made with the listener
        // constructor.
        switch (this.kind) {
            case 11:
                return;
            default:
                ((FirebaseRemoteConfigInterop) provider.get()).registerRolloutsStateSubscriber("firebase", this.remoteConfigListener);
                Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber", null);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        // Only logs the exception; nothing is retried here.
        Logger.getLogger().e("Error fetching settings.", exc);
    }

    /**
     * Ignores the scheduling result, including any exception.
     */
    @Override // com.google.android.datatransport.TransportScheduleCallback
    public void onSchedule(Exception exc) {
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable it) {
        // A null Editable counts as length 0.
        if (it != null) {
            return it.length();
        }
        return 0;
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public String extract(Context context) {
        // Kinds 6 and 7 return the app's target and minimum SDK as text, or an empty string when
        // application info is missing.
        switch (this.kind) {
            case 6:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
            case 7:
                ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                return applicationInfo2 != null ? String.valueOf(applicationInfo2.minSdkVersion) : "";
            case 8:
                // Kind 8 checks features in a fixed order (tv, watch, auto, embedded), so a device
                // that reports several gets the first match, and a device with none gets an empty
                // string.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return "tv";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                }
                return context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
            default:
                // Any other kind returns the installer package name with spaces and slashes
                // replaced by underscores, or an empty string when none is recorded.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return installerPackageName != null ? installerPackageName.replace(' ', '_').replace('/', '_') : "";
        }
    }

    private final void ignoreProvider(Provider provider) {
    }

    public CompositeCallback(int i) {
        this.kind = i;
    }

    /**
     * Kind 13 keeps the listener that handle registers with remote config.
     */
    public CompositeCallback(CrashlyticsRemoteConfigListener crashlyticsRemoteConfigListener) {
        this.kind = 13;
        this.remoteConfigListener = crashlyticsRemoteConfigListener;
    }
}
