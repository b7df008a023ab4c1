/*
 * Writes the search EditText's text into the bound view model's searchQuery LiveData each time the
 * binding's TextWatcher calls onChange.
 */
package app.ralrotix.databinding;

public final class RalroTixTextWatcher implements androidx.databinding.InverseBindingListener {
    /**
     * The binding whose mViewModel is looked up on each change, so the current view model receives
     * the text.
     */
    public final RalroTixBindingImpl binding;
    public RalroTixTextWatcher(RalroTixBindingImpl value)  {
        this.binding = value;
    };


    @Override
    public final void onChange() {

        // Inverse of viewModel.searchQuery.getValue()
        //         is binding.searchEditText.getText().toString()
        java.lang.String newValue = null;
        // The Editable from getText() is turned into a String with toString() before it is stored.
        newValue = ((android.widget.TextView) this.binding.searchEditText).getText().toString();

        // binding.viewModel
        com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel binding_viewModel = null;
        // binding.viewModel != null
        boolean binding_viewModel_JavaLangObjectNull = false;
        // binding.viewModel.searchQuery
        androidx.lifecycle.MutableLiveData<java.lang.String> binding_viewModel_searchQuery = null;
        // binding.viewModel.searchQuery != null
        boolean binding_viewModel_searchQuery_JavaLangObjectNull = false;


        binding_viewModel = this.binding.mViewModel;

        binding_viewModel_JavaLangObjectNull = (binding_viewModel) != (null);
        // If either the view model or its searchQuery is null, the text is not stored anywhere.
        if (binding_viewModel_JavaLangObjectNull) {


            binding_viewModel_searchQuery = binding_viewModel.getSearchQuery();

            binding_viewModel_searchQuery_JavaLangObjectNull = (binding_viewModel_searchQuery) != (null);
            if (binding_viewModel_searchQuery_JavaLangObjectNull) {




                // LiveData.setValue must run on the main thread. This call comes from
                // onTextChanged, which the EditText runs on the UI thread.
                binding_viewModel_searchQuery.setValue(((java.lang.String) (newValue)));
            }
        }
    }
}
