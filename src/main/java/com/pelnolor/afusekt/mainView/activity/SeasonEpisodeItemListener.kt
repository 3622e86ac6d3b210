/*
 * Reacts to a choice in a list on MovieInfoEditView by animating the season, episode and episode
 * poster views as one group through AnimationTools.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import android.widget.AdapterView

import com.pelnolor.afusekt.tools.AnimationTools

class SeasonEpisodeItemListener(private val movieEditView: MovieInfoEditView):AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, i: Int, id: Long) {
        with(movieEditView){
            // Position 0 runs animateViewColl and position 1 runs animateExpand on the same three
            // views. Any other position changes nothing.
            when(i){
                0->{
                    AnimationTools.getInstance().animateViewColl(binding.season)
                    AnimationTools.getInstance().animateViewColl(binding.episode)
                    AnimationTools.getInstance().animateViewColl(binding.episodePoster)
                }
                1->{
                    AnimationTools.getInstance().animateExpand(binding.season)
                    AnimationTools.getInstance().animateExpand(binding.episode)
                    AnimationTools.getInstance().animateExpand(binding.episodePoster)
                }
            }
        }
    }
}
