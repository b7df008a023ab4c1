package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith

// A layout that no module's mapper knows gets no binding from the app's merged mapper.
@RunWith(RobolectricTestRunner::class)
class UnknownLayoutMapperTest {
    @Test
    fun layoutNoMapperKnowsIsNotBound() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        assertNull(DataBindingUtil.inflate<ViewDataBinding>(inflater, android.R.layout.simple_list_item_1, null, false))
        val view = View(RuntimeEnvironment.getApplication()).apply { tag = "layout/not_a_module_layout_0" }
        assertThrows(IllegalArgumentException::class.java) { DataBindingUtil.bind<ViewDataBinding>(view) }
    }
}
