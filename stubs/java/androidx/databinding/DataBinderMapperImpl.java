// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler generates for an app: DataBindingUtil's mapper, joined to the app's layout mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        // ir.drasaza.hamrahcard.DataBinderMapperImpl (and through it the base adapters' mapper),
        // loaded by name on the first layout no mapper knows yet.
        addMapper("ir.drasaza.hamrahcard");
    }
}
