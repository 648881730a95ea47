package com.isseiaoki.simplecropview.a;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

// 基于定时任务驱动的动画
public class e implements a_2 {
  /**
   * 1000 / 30 = 33.33, which rounds to 33 ms per tick, about 30 updates per second.
   */
  private static final int e = Math.round(1000 / 30f);
  ScheduledExecutorService a;
  long b;
  long d;
  boolean c = false;
  b_2 g = new f(this);
  private final Runnable h = new g(this);
  Interpolator f;

  public e(Interpolator interpolator) {
    f = interpolator;
  }

  @Override public void a() {
    c = false;
    // The executor is shut down, and g.b() runs on the calling thread.
    a.shutdown();
    g.b();
  }

  @Override public void a(long duration) {
    if (duration >= 0) {
      d = duration;
    } else {
      d = 150L;
    }
    c = true;
    g.a();
    // The start time uses the uptime clock, which does not advance during deep sleep.
    b = SystemClock.uptimeMillis();
    // Each start creates a new executor, and h runs on its thread rather than the UI thread.
    a = Executors.newSingleThreadScheduledExecutor();
    a.scheduleAtFixedRate(h, 0, e, TimeUnit.MILLISECONDS);
  }

  @Override public void a(b_2 listener) {
    if (listener != null) {
      g = listener;
    }
  }
}
