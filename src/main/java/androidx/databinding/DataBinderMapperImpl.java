package androidx.databinding;

/**
 * App-level mapper that DataBindingUtil loads by name; the app mapper brings in the module ones
 * through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Only the app mapper is added; its collectDependencies supplies the module mappers.
    addMapper(new com.dravivio.pet.DataBinderMapperImpl());
  }
}
