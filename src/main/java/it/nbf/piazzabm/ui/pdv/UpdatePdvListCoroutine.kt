package it.nbf.piazzabm.ui.pdv

import app.cells.BaseListItem
import app.cells.LoadMoreItem
import app.cells.NoDataItem
import app.cells.PdvCategoryItem
import app.host.ParseResult
import it.nbf.piazzabm.ui.pdv.PdvCategoryViewModel.PdvCategoryState
import app.events.ItemClick

object UpdatePdvListCoroutine {

    class PdvItemNameComparator : Comparator<PdvCategoryItem> {
        override fun compare(o1: PdvCategoryItem, o2: PdvCategoryItem): Int {
            return compareValues(o1.getParam01(), o2.getParam01())
        }
    }

    private fun postSelection(viewModel: PdvCategoryViewModel, params:ItemClick) {
        // Uses a direct value set, so the click callback must run on the main thread.
        viewModel.state.value = PdvCategoryState.Loaded(params)
    }

    suspend fun run(viewModel: PdvCategoryViewModel): List<BaseListItem> {
        // Load list from repository
        val response = viewModel.repository.load()
        // Pending and failure states are posted with postValue because this runs on the IO
        // dispatcher. Items are still built from the response in every case.
        when (val result = response.getParseResult()) {
            is ParseResult.Pending -> viewModel.state.postValue(PdvCategoryState.Empty)
            is ParseResult.Failure -> viewModel.state.postValue(PdvCategoryState.Failure(result.getMessage()))
            else -> {}
        }

        // Prepare Items
        val items = response.getElements().map { element ->
            PdvCategoryItem(element,response.getParser(),viewModel.palette,viewModel.observeLayoutStyle().value ?: PdvViewDefaults.getDefaultListStyle()) { params -> postSelection(viewModel,params)}
        }

        //Sort data by field param01
        var output:MutableList<BaseListItem> = items.sortedWith(PdvItemNameComparator()).toMutableList()

        //Add LoadMoreItem if there are more data
        if (response.hasMore()) {
            // The load-more item is appended after sorting, so it always stays last.
            output.add(LoadMoreItem(Runnable { viewModel.onRefreshed() },viewModel.palette))
        }

        //Show NoDataItem if list is empty
        output = if (output.isEmpty()) {
            // An empty result is replaced by a single NoDataItem, so the list is never empty.
            mutableListOf(NoDataItem(viewModel.palette))
        } else {
            output
        }

        return output
    }

}
