package it.nbf.piazzabm.ui.pdv

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cells.BaseListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads.ColorPalette
import app.events.ItemClick
import repository.PdvRepository

class PdvCategoryViewModel : ViewModel() {

    internal val repository = PdvRepository()
    internal val state = MutableLiveData<PdvCategoryState>(PdvCategoryState.Idle)
    internal val items = MutableLiveData<List<BaseListItem>>()
    internal val isLoading = MutableLiveData<Boolean>()
    internal val layoutStyle = MutableLiveData<LayoutStyle>()
    internal var palette: ColorPalette? = null

    sealed class PdvCategoryState {
        object Idle : PdvCategoryState()
        object Empty : PdvCategoryState()
        class Loaded(private val params:ItemClick) : PdvCategoryState() {
            fun getParams() = params
        }
        class Failure(private val message:String?) : PdvCategoryState() {
            fun getMessage() = message
        }
    }

    enum class LayoutStyle(private val columns:Int,private val rows:Int,private val code:String) {
        /**
         * Codes are the values matched in setLayoutStyle. Rows are 1 for every style, and only the
         * grid styles use more than one column.
         */
        LIST_SMALL(1,1,"04"),
        LIST_LARGE(1,1,"01"),
        GRID_2(2,1,"02"),
        GRID_3(3,1,"03");
        fun getColumns() = columns
        fun getRows() = rows
        fun getCode() = code
    }

    init {
        // Loading starts as soon as the ViewModel is created, before setLayoutStyle runs, so the
        // first items may be built with the default style and no palette.
        updatePdvList()
    }

    fun observeState(): LiveData<PdvCategoryState> = state
    fun observeLayoutStyle(): LiveData<LayoutStyle> = layoutStyle
    fun observeItems(): LiveData<List<BaseListItem>> = items

    fun setLayoutStyle(code:String?, colorPalette: ColorPalette) {
        // An unknown or null code falls back to the default style instead of failing.
        layoutStyle.value = LayoutStyle.values().find { it.getCode() == code} ?: PdvViewDefaults.getDefaultListStyle()
        this.palette = colorPalette
    }

    fun observeLoading(): LiveData<Boolean> = isLoading
    fun resetState() { state.value = PdvCategoryState.Idle }

    private fun updatePdvList() {
        isLoading.value = true
        viewModelScope.launch{
            // The repository call runs on the IO dispatcher, and the result is assigned back on
            // the main dispatcher of viewModelScope.
            items.value = withContext(Dispatchers.IO) {
                UpdatePdvListCoroutine.run(this@PdvCategoryViewModel)
            }
        } .invokeOnCompletion {
            isLoading.value = false
        }
    }

    internal fun onRefreshed() {
    }

}
