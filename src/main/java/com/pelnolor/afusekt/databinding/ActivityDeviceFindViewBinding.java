/*
 * Binds the activity_device_find_view layout into one object with typed references to its app bar,
 * data card, device list, several TextViews, a Lottie animation view, a LinearLayout, a button and
 * a toolbar. The inflate overloads inflate the layout and delegate to bind. bind looks up twelve
 * child views in a fixed order and stops at the first absent one with a NullPointerException
 * naming its ID. The root CoordinatorLayout is stored twice, once as the private rootView returned
 * by getRoot and once as the public main field.
 */
package com.pelnolor.afusekt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.pelnolor.afusekt.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityDeviceFindViewBinding implements ViewBinding {
    @NonNull
    public final AppBarLayout catDemoActivityAppbar;

    @NonNull
    public final MaterialCardView dataCard;

    @NonNull
    public final RecyclerView devices;

    @NonNull
    public final TextView historyNumber;

    /**
     * This is the same object as rootView, because bind passes the root view for both.
     */
    @NonNull
    public final CoordinatorLayout main;

    @NonNull
    public final TextView movieNumber;

    @NonNull
    public final LottieAnimationView serviceAnimation;

    @NonNull
    public final TextView serviceCardTip;

    @NonNull
    public final LinearLayout serviceContent;

    @NonNull
    public final TextView serviceName;

    @NonNull
    public final MaterialButton start;

    @NonNull
    public final MaterialToolbar toolBar;

    @NonNull
    public final TextView tvNumber;

    /**
     * This is the view that was handed to bind, cast to CoordinatorLayout, and getRoot returns it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * The argument order must match the call in bind. The root is passed first as rootView and
     * again as the sixth argument, which fills main.
     */
    private ActivityDeviceFindViewBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull MaterialCardView materialCardView, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull CoordinatorLayout coordinatorLayout2, @NonNull TextView textView2, @NonNull LottieAnimationView lottieAnimationView, @NonNull TextView textView3, @NonNull LinearLayout linearLayout, @NonNull TextView textView4, @NonNull MaterialButton materialButton, @NonNull MaterialToolbar materialToolbar, @NonNull TextView textView5) {
        this.rootView = coordinatorLayout;
        this.catDemoActivityAppbar = appBarLayout;
        this.dataCard = materialCardView;
        this.devices = recyclerView;
        this.historyNumber = textView;
        this.main = coordinatorLayout2;
        this.movieNumber = textView2;
        this.serviceAnimation = lottieAnimationView;
        this.serviceCardTip = textView3;
        this.serviceContent = linearLayout;
        this.serviceName = textView4;
        this.start = materialButton;
        this.toolBar = materialToolbar;
        this.tvNumber = textView5;
    }

    @NonNull
    public static ActivityDeviceFindViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout is inflated without parent-derived layout parameters and is
        // not attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityDeviceFindViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the parent only supplies layout parameters. Attaching happens
        // through addView when z is true, which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_device_find_view, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityDeviceFindViewBinding bind(@NonNull View view) {
        // i2 tracks the ID of the lookup in progress. Every failed null check falls through the
        // nested ifs to the single throw at the end, which reports i2.
        int i2 = R.id.cat_demo_activity_appbar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.cat_demo_activity_appbar);
        if (appBarLayout != null) {
            i2 = R.id.data_card;
            MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.data_card);
            if (materialCardView != null) {
                i2 = R.id.devices;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.devices);
                if (recyclerView != null) {
                    i2 = R.id.history_number;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.history_number);
                    if (textView != null) {
                        // The root is cast only after the first four lookups succeed. If one of
                        // those fails, the missing-view exception comes first; otherwise a root of
                        // the wrong type throws ClassCastException here.
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                        i2 = R.id.movie_number;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.movie_number);
                        if (textView2 != null) {
                            i2 = R.id.service_animation;
                            // LottieAnimationView is the animation view from the Lottie library.
                            // Like the other children, it is required, and a null result aborts
                            // binding.
                            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.service_animation);
                            if (lottieAnimationView != null) {
                                i2 = R.id.service_card_tip;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.service_card_tip);
                                if (textView3 != null) {
                                    i2 = R.id.service_content;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.service_content);
                                    if (linearLayout != null) {
                                        i2 = R.id.service_name;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.service_name);
                                        if (textView4 != null) {
                                            i2 = R.id.start;
                                            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.start);
                                            if (materialButton != null) {
                                                i2 = R.id.tool_bar;
                                                MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.tool_bar);
                                                if (materialToolbar != null) {
                                                    i2 = R.id.tv_number;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_number);
                                                    if (textView5 != null) {
                                                        // coordinatorLayout is passed twice so that rootView
                                                        // and main point to the same root.
                                                        return new ActivityDeviceFindViewBinding(coordinatorLayout, appBarLayout, materialCardView, recyclerView, textView, coordinatorLayout, textView2, lottieAnimationView, textView3, linearLayout, textView4, materialButton, materialToolbar, textView5);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view up to service_content is found but service_name is absent, i2
        // equals R.id.service_name and the message ends with that ID's resource name. The start,
        // tool_bar and tv_number views are never looked up in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i2)));
    }
}
