package android.databinding;

/**
 * The mapper DataBindingUtil creates. It merges the app module's mapper with the mappers that one
 * lists in collectDependencies (the print module and the data binding adapters).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.calvatec.one.step.city.distribution.DataBinderMapperImpl());
  }
}
