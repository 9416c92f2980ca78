/*
 * setVariable matches viewModel to pick setViewModel, and onFieldChange ignores any field id but
 * _all.
 */
package com.velverio.uniid;

/**
 * Binding ids of this module, as DataBinderMapperImpl names them.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
