/*
 * Generated data-binding base for the fragment_for_tem_book_2 layout, exposing its six id-bearing
 * views as plain View fields. The static inflate and bind factories all pass through the default
 * binding component to ViewDataBinding's inflateInternal or bind, which build the concrete
 * implementation class and cast it back to this type.
 */
package com.velrivik.tsmart.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrivik.tsmart.app.R;

public abstract class FragmentForTemBook2Binding extends ViewDataBinding {
  /**
   * Typed as View rather than a widget subclass, so callers must cast before using widget-specific
   * methods; each is set once in the constructor.
   */
  @NonNull
  public final View pmV2N1;

  @NonNull
  public final View pmV2N2;

  @NonNull
  public final View pmV2N3;

  @NonNull
  public final View pmV2N4;

  @NonNull
  public final View pmV2N5;

  @NonNull
  public final View pmV2N6;

  /**
   * The local field count passed up tells the base class how many observable fields it must track.
   */
  protected FragmentForTemBook2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View pmV2N1, View pmV2N2, View pmV2N3, View pmV2N4, View pmV2N5, View pmV2N6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pmV2N1 = pmV2N1;
    this.pmV2N2 = pmV2N2;
    this.pmV2N3 = pmV2N3;
    this.pmV2N4 = pmV2N4;
    this.pmV2N5 = pmV2N5;
    this.pmV2N6 = pmV2N6;
  }

  /**
   * With attachToRoot false the inflated view keeps the parent's layout params but is not added to
   * root.
   */
  @NonNull
  public static FragmentForTemBook2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForTemBook2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentForTemBook2Binding>inflateInternal(inflater, R.layout.fragment_for_tem_book_2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentForTemBook2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentForTemBook2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentForTemBook2Binding>inflateInternal(inflater, R.layout.fragment_for_tem_book_2, null, false, component);
  }

  /**
   * The view must be the root of this layout; bind casts the result without checking the layout.
   */
  public static FragmentForTemBook2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentForTemBook2Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentForTemBook2Binding)bind(component, view, R.layout.fragment_for_tem_book_2);
  }
}
