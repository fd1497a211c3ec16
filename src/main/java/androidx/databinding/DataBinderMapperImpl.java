package androidx.databinding;

/**
 * The app's merged data-binding mapper, loaded by DataBindingUtil: the app module's mapper and,
 * through its collectDependencies, those of the libraries and parts it lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalsaza.jiangezhi.DataBinderMapperImpl());
    }
}
