package androidx.databinding;

/**
 * The app's mapper, as the data-binding compiler writes it: it merges the mappers of the modules
 * whose layouts the app binds (each one adds the mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.appcheck.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.appchooser.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.security.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.biometric.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.cyritra.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.elvenix.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.ixrano.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.liveness.individual.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.liveness.institution.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.ralrotix.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.recap.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.settingenv.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.streak.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.uploaddoc.DataBinderMapperImpl());
        addMapper(new com.syvidex.shared.partner.DataBinderMapperImpl());
        addMapper(new com.syvidex.shared.image.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.linkaja.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.stockbit.DataBinderMapperImpl());
        addMapper(new com.syvidex.features.thirdpartyui.DataBinderMapperImpl());
    }
}
