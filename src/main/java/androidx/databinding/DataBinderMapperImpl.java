/*
 * Adds the module's mapper once, at construction, so every merged lookup can reach this module's
 * layouts.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it merges this module's mapper, which in
 * turn adds the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.velverio.uniid.DataBinderMapperImpl());
  }
}
