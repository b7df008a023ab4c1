/*
 * Copies the search EditText's current text into the bound view model's searchQuery LiveData each
 * time the binding's TextWatcher calls onChange.
 */
package app.ralrotix.databinding;

public final class RalroTixAltTextWatcher implements androidx.databinding.InverseBindingListener {
    /**
     * Read on every change, so the text goes to whatever view model the binding holds at that
     * moment.
     */
    public final RalroTixAltBindingImpl binding;
    public RalroTixAltTextWatcher(RalroTixAltBindingImpl value)  {
        this.binding = value;
    };


    @Override
    public final void onChange() {

        // Inverse of viewModel.searchQuery.getValue()
        //         is binding.searchEditText.getText().toString()
        java.lang.String newValue = null;
        // getText() returns an Editable, and toString() turns it into the plain String that
        // searchQuery holds.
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
        // With no view model, or a null searchQuery, the typed text is dropped and nothing is
        // written.
        if (binding_viewModel_JavaLangObjectNull) {


            binding_viewModel_searchQuery = binding_viewModel.getSearchQuery();

            binding_viewModel_searchQuery_JavaLangObjectNull = (binding_viewModel_searchQuery) != (null);
            if (binding_viewModel_searchQuery_JavaLangObjectNull) {




                // setValue is LiveData's main-thread setter. onChange is reached from
                // onTextChanged, which the EditText calls on the UI thread.
                binding_viewModel_searchQuery.setValue(((java.lang.String) (newValue)));
            }
        }
    }
}
