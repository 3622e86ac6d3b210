/*
 * Exposes the seven required views of the R.layout.dialog_danmu layout as final fields under a
 * ConstraintLayout root: two RecyclerViews, three TextInputLayouts, a LinearLayout and a progress
 * indicator. Construction goes from inflate to bind, or straight to bind with an existing root.
 * bind resolves every child by id before creating the object, so a constructed binding never has a
 * null field. A layout missing any of these ids makes bind throw a NullPointerException naming the
 * first id not found, in field declaration order.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnolor.afusekt.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Dialog for danmu
 */
public final class DialogDanmuBinding implements ViewBinding {
    /**
     * getRoot exposes this and narrows the ViewBinding return type to ConstraintLayout, so callers
     * need no cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView danmuList;

    @NonNull
    public final RecyclerView danmuVideoList;

    @NonNull
    public final TextInputLayout epNumber;

    @NonNull
    public final LinearLayout inputBox;

    @NonNull
    public final CircularProgressIndicator loading;

    @NonNull
    public final TextInputLayout videoName;

    @NonNull
    public final TextInputLayout videoType;

    /**
     * Callers cannot invoke this directly. bind is the only path, and it reaches here only after
     * all lookups succeed.
     */
    private DialogDanmuBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView danmuList,
            @NonNull RecyclerView danmuVideoList, @NonNull TextInputLayout epNumber,
            @NonNull LinearLayout inputBox, @NonNull CircularProgressIndicator loading,
            @NonNull TextInputLayout videoName, @NonNull TextInputLayout videoType) {
        this.rootView = rootView;
        this.danmuList = danmuList;
        this.danmuVideoList = danmuVideoList;
        this.epNumber = epNumber;
        this.inputBox = inputBox;
        this.loading = loading;
        this.videoName = videoName;
        this.videoType = videoType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDanmuBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root, with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDanmuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater, and the root is added manually
        // afterward. This way bind always receives the inflated layout root rather than the
        // parent, which inflate returns when it attaches.
        View root = inflater.inflate(R.layout.dialog_danmu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDanmuBinding bind(@NonNull View rootView) {
        int id;
        // Lookup order follows the fields. If, say, ep_number and loading were both absent, only
        // ep_number would appear in the exception, because the block exits at the first null.
        missingId: {
            id = R.id.danmu_list;
            RecyclerView danmuList = ViewBindings.findChildViewById(rootView, id);
            if (danmuList == null) {
                break missingId;
            }

            id = R.id.danmu_video_list;
            RecyclerView danmuVideoList = ViewBindings.findChildViewById(rootView, id);
            if (danmuVideoList == null) {
                break missingId;
            }

            id = R.id.ep_number;
            TextInputLayout epNumber = ViewBindings.findChildViewById(rootView, id);
            if (epNumber == null) {
                break missingId;
            }

            id = R.id.input_box;
            LinearLayout inputBox = ViewBindings.findChildViewById(rootView, id);
            if (inputBox == null) {
                break missingId;
            }

            id = R.id.loading;
            CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.video_name;
            TextInputLayout videoName = ViewBindings.findChildViewById(rootView, id);
            if (videoName == null) {
                break missingId;
            }

            id = R.id.video_type;
            TextInputLayout videoType = ViewBindings.findChildViewById(rootView, id);
            if (videoType == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, for
            // example when bind is called on a view from a different layout.
            return new DialogDanmuBinding((ConstraintLayout) rootView, danmuList, danmuVideoList,
                    epNumber, inputBox, loading, videoName, videoType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
