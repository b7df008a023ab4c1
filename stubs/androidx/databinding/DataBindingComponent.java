// Stand-in for androidx.databinding's runtime (databinding-runtime is not served).
package androidx.databinding;

/** Holder of binding-adapter instances; the app's adapters are static, so it has no members. */
public interface DataBindingComponent {
}
