package com.isseiaoki.simplecropview.a;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.view.animation.Interpolator;

@TargetApi(14)
public class c implements Animator.AnimatorListener,
    ValueAnimator.AnimatorUpdateListener, a_2 {
  private ValueAnimator a;
  /**
   * Starting with the empty listener d means the callbacks never need a null check.
   */
  private b_2 b = new d(this);

  public c(Interpolator interpolator) {
    a = ValueAnimator.ofFloat(0f, 1f);
    a.addListener(this);
    a.addUpdateListener(this);
    a.setInterpolator(interpolator);
  }

  @Override public void a() {
    a.cancel();
  }

  @Override public void a(long duration) {
    // A negative duration falls back to 150 ms, while zero is kept.
    if (duration >= 0) {
      a.setDuration(duration);
    } else {
      a.setDuration(150L);
    }
    a.start();
  }

  @Override public void a(b_2 listener) {
    // A null listener leaves the current listener in place.
    if (listener != null) {
      b = listener;
    }
  }

  /**
   * ValueAnimator also calls onAnimationEnd after a cancel, so b() can run twice.
   */
  @Override public void onAnimationCancel(Animator animation) {
    b.b();
  }

  @Override public void onAnimationEnd(Animator animation) {
    b.b();
  }

  @Override public void onAnimationRepeat(Animator animation) {

  }

  @Override public void onAnimationStart(Animator animation) {
    b.a();
  }

  @Override public void onAnimationUpdate(ValueAnimator animation) {
    b.a(animation.getAnimatedFraction());
  }
}
