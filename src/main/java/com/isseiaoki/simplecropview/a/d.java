package com.isseiaoki.simplecropview.a;

// 默认的空监听器
class d implements b_2 {
  final c a;

  /**
   * Every callback is empty; this object only stands in until a real listener is set.
   */
  d(c owner) {
    a = owner;
  }

  @Override public void a() {
  }

  @Override public void a(float fraction) {
  }

  @Override public void b() {
  }
}
