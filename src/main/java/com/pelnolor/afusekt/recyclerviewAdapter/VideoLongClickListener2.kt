/*
 * Handles long presses on video rows along two paths chosen by kind. Kind 0 builds a popup menu of
 * five actions for a paging adapter row, adds icons when the menu is a MenuBuilder, and routes the
 * chosen title through MenuItemClickListener to an ItemMenuActionHandler. Any other kind reads the
 * list adapter's video source and passes the item's id, favorite flag and delete permission to
 * MediaServiceRequestTool.showVideoControl with a VideoMenuAction. The item, holder and adapter
 * slots hold different types per kind, so callers must fill them to match.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.graphics.drawable.InsetDrawable
import android.util.TypedValue
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.MediaSummaryWithActor
import com.pelnolor.afusekt.bean.MovieAllData
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

class VideoLongClickListener2: View.OnLongClickListener{
    private val position: Int
    private val kind: Int
    /**
     * For kind 0 this is the row data. For other kinds item holds the view holder, holder holds
     * the VideoListAdapterDiff and adapter holds the EmbyMovieItem.
     */
    private val item: Any?
    private val holder: Any?
    private val adapter: Any?

    constructor(position:Int, kind: Int, item: Any?, holder:Any?, adapter: Any?){
        this.kind = kind
        this.position = position
        this.item = item
        this.holder = holder
        this.adapter = adapter
    }
    override fun onLongClick(v: View?): Boolean {
        return  when (kind){
            0 ->{
                holder as AllVideoPagingDataAdapter.GenericViewHolder
                adapter as AllVideoPagingDataAdapter<*>
                // MediaSummaryWithActor rows get no menu, but the long press is still consumed by
                // returning true.
                if (item !is MediaSummaryWithActor){
                    val ctx = holder.itemView.context
                    val menuClick = ItemMenuActionHandler(ctx,adapter,holder,item!!,position)
                    val menu = PopupMenu(ctx,v!!)
                    val options = arrayListOf(
                        ctx.getString(R.string.item_edit_info), ctx.getString(R.string.edit_source), ctx.getString(R.string.cast_to_tv), ctx.getString(R.string.item_remove_from_collection), ctx.getString(R.string.share_to)
                    )
                    //找到选项需要显示图标的设置
                    val menuBuilder = menu.menu as? MenuBuilder
                    if (menuBuilder != null){
                        for (s in options){
                            // Every option uses group, id and order 0, so later only the titles
                            // tell them apart, both in the icon loop and in the click handler.
                            menuBuilder.add(0, 0, 0, s)
                        }
                        // setOptionalIconsVisible exists only on MenuBuilder, which is why icons
                        // are set up only when the cast succeeds. Otherwise the plain menu shows
                        // titles without icons.
                        menuBuilder.setOptionalIconsVisible(true)
                        val mbMenu = menuBuilder.visibleItems
                        for (i in mbMenu){
                            if (i.title == ctx.getString(R.string.item_edit_info)){
                                i.setIcon(R.drawable.ic_baseline_edit_24)
                            }else if (i.title == ctx.getString(R.string.edit_source)){
                                i.setIcon(R.drawable.ic_round_wrap_text_24)
                            }else if (i.title == ctx.getString(R.string.cast_to_tv)){
                                i.setIcon(R.drawable.ic_round_cast_24)
                            }else if (i.title == ctx.getString(R.string.item_remove_from_collection)){
                                i.setIcon(R.drawable.ic_round_remove_from_queue_24)
                            }else if (i.title == ctx.getString(R.string.share_to)){
                                i.setIcon(R.drawable.ic_baseline_share_24)
                            }
                            // Converts 8 dp to pixels for the screen density, giving 16 px at
                            // density 2.0. The inset adds this on the left and right of each icon.
                            val iconMarginPx: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, ctx.resources.displayMetrics).toInt()
                            if (i.icon != null) {
                                i.setIcon(
                                    InsetDrawable(
                                        i.icon,
                                        iconMarginPx,  // inset left
                                        0,  // inset top
                                        iconMarginPx,  // inset right
                                        0
                                    )
                                )
                            }
                        }
                    }else{
                        for (s in options){
                            menu.menu.add(0, 0, 0, s)
                        }
                    }
                    menu.setOnMenuItemClickListener(MenuItemClickListener(MenuItemClickListener.PROVIDE_TITLE,menuClick))
                    // A MovieAllData whose video id, name or poster differs from its collection's
                    // gets no menu while the app's enabled flag is set, and the press still counts
                    // as handled.
                    if (item is MovieAllData){
                        if (item.videoId != item.collectionId || item.videoName != item.collectionName || item.posterPath != item.collectionPosterPath){
                            if (MyApplication.getInstance().enabled){
                                return true
                            }
                        }
                    }
                    menu.show()
                }
                true
            }
            else ->{
                val viewHolder = item as VideoListAdapterDiff.ViewHolderVideo
                val listAdapter = holder as VideoListAdapterDiff
                val movieItem = adapter as EmbyMovieItem
                val ctx = viewHolder.itemView.context
                val videoSource = listAdapter.videoSource
                // Without a video source on the list adapter nothing is shown, though the long
                // press still returns true.
                if (videoSource != null){
                    var parsedId = videoSource.id
                    // An id containing "*" is cut to the part before the first "*", so "abc*2"
                    // becomes "abc". That parsed id goes to both showVideoControl and
                    // VideoMenuAction.
                    if (parsedId.contains("*")){
                        parsedId = parsedId.split("*")[0]
                    }
                    val userData = movieItem.UserData
                    // A missing UserData counts as not favorite.
                    val isFavorite = if (userData != null) userData.IsFavorite else false
                    movieItem.CanDownload
                    movieItem.SupportsSync
                    MediaServiceRequestTool.showVideoControl(videoSource.path,parsedId,movieItem.Id,videoSource.sourceType,videoSource.token,ctx,v!!,movieItem.Type,isFavorite,movieItem.CanDelete,
                        VideoMenuAction(ctx,listAdapter,movieItem,videoSource,position,parsedId)
                    )
                }
                true
            }
        }
    }
}
