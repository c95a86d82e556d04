package androidx.databinding;

/**
 * The mapper DataBindingUtil creates by this name. It hands every lookup on to the app's mapper,
 * which in turn adds the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The only mapper added, so every binding lookup resolves through the app's mapper.
    addMapper(new jp.norvemex.mb.mimamorimap.DataBinderMapperImpl());
  }
}
