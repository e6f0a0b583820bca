/*
 * Configures AWordsListFragment for ItemWords rows by supplying the word and section RecyclerViews
 * from its binding, a WordsAdapter, and a grid span count of 3.
 */
package com.jaltetro.business.wordslib.ui.words

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.telvitia.bussiness.wordslib.databinding.FragmentWordsLibListBinding
import com.jaltetro.business.wordslib.recycler.AWordsAdapter
import com.jaltetro.business.wordslib.ui.AWordsListFragment

class WordsListFragment : AWordsListFragment<FragmentWordsLibListBinding>() {

    companion object {
        /**
         * Builds the fragment with phase stored in its arguments Bundle under "WORDS_PHASE", so
         * the value survives the system recreating the fragment.
         */
        fun newInstance(phase: Int): WordsListFragment {
            val args = Bundle()
            args.putInt("WORDS_PHASE", phase)
            val fragment = WordsListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getWordsList(): RecyclerView {
        return mBinding.rvWordsList
    }

    override fun getSectionList(): RecyclerView {
        return mBinding.rvSection
    }

    override fun createAdapter(): AWordsAdapter<*> {
        return WordsAdapter()
    }

    override fun getGridSpanCount(): Int {
        return 3
    }
}
