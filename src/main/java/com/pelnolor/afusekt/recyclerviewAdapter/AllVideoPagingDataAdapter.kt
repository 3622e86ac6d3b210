/*
 * Shows a paged list of media rows whose item type is checked at run time, with a multi-select
 * mode layered on top. onBindViewHolder reads each item from the paging source, wires a long-press
 * listener and a selection button, then hands the item to GenericViewHolder.bind, which fills the
 * row by type and sets the row's click target. Multi-select state is shared through actionMode and
 * selectedItems. While actionMode is non-null, rows show the selection button and toggleSelection
 * adds or removes items. The delete action sorts the selection by type for deleteClickListener,
 * and ending the mode clears the selection and rebinds every row.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.MediaSummaryWithActor
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource
import com.pelnolor.afusekt.bean.MovieAllData
import com.pelnolor.afusekt.bean.TvAllData
import com.pelnolor.afusekt.databinding.ItemVideoAllBinding
import com.pelnolor.afusekt.interfacePack.OnItemDeleteClickListener
import com.pelnolor.afusekt.interfacePack.OnItemLongClickListener
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.GlideUtils
import com.google.android.material.radiobutton.MaterialRadioButton

/**
 * T is bounded only by Any, and bind dispatches with is-checks. An item of an unlisted type still
 * gets long-press and selection wiring, but none of its fields are written to the row.
 */
class AllVideoPagingDataAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, AllVideoPagingDataAdapter.GenericViewHolder>(diffCallback) {

    // 用于管理多选模式的 ActionMode
    var actionMode: ActionMode? = null

    // 用于设置各种点击监听器的变量
    var longClickListener: OnItemLongClickListener? = null
    /**
     * Receives the selection split into four lists when the delete action is chosen. If it is
     * null, the delete action still ends the mode and the selection is discarded.
     */
    var deleteClickListener: OnItemDeleteClickListener? = null

    // 选中项的集合，用于多选模式时记录选中的项
    val selectedItems = mutableSetOf<Any>()

    // 多选模式的回调，包括创建、销毁操作模式以及处理菜单项点击
    val actionModeCallback = object : ActionMode.Callback {
        // Returns true only for action_delete, which consumes the click. Any other menu id returns
        // false and leaves the mode running.
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return when (item.itemId) {
                // 删除操作
                R.id.action_delete -> {
                    // 分类选中的项
                    val movies = mutableListOf<Any>()
                    val tvShows = mutableListOf<Any>()
                    val mediaSummary = mutableListOf<Any>()
                    val mediaSummaryVs = mutableListOf<Any>()

                    // Each item goes into at most one list, because when takes the first matching
                    // branch. A type with no branch, such as MediaSummaryWithActor, goes into
                    // none.
                    selectedItems.forEach {
                        when (it) {
                            is MovieAllData -> movies.add(it)
                            is TvAllData -> tvShows.add(it)
                            is MediaSummary -> mediaSummary.add(it)
                            is MediaSummaryWithVideoSource -> mediaSummaryVs.add(it)
                        }
                    }

                    // 调用删除操作的回调方法
                    deleteClickListener?.onItemDeleteClick(
                        ArrayList(movies), ArrayList(tvShows), ArrayList(mediaSummary), ArrayList(mediaSummaryVs)
                    )
                    // 完成后结束多选模式
                    mode.finish()
                    // mode.finish() leads to onDestroyActionMode, which clears selectedItems. The
                    // lists are filled and handed over before that, so the listener sees the full
                    // selection.
                    true
                }

                else -> false
            }
        }

        // 当多选模式启动时进行的操作，加载菜单资源
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning true lets the mode start with the selection menu. Returning false would
            // cancel it.
            mode.menuInflater.inflate(R.menu.menu_selection, menu)
            return true
        }

        // 销毁多选模式时的操作，清理选中项并通知适配器数据更改
        override fun onDestroyActionMode(mode: ActionMode) {
            // notifyDataSetChanged only schedules rebinding, and actionMode is null by the time
            // rows rebind. Every row therefore returns to the normal layout with its selection
            // button hidden and unchecked.
            selectedItems.clear()
            longClickListener?.onItemClick(true)
            notifyDataSetChanged()
            actionMode = null
        }

        // 准备多选模式时的操作，这里不需要额外操作
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Returning false tells the framework the menu was not changed, so nothing is
            // refreshed.
            return false
        }
    }

    // 切换选中项的状态，根据当前是否选中来添加或移除项
    @SuppressLint("NotifyDataSetChanged")
    fun toggleSelection(position: Int, item: Any) {
        // Expects item to be the one at position. For example, selecting two rows and then tapping
        // one again leaves one item and sets the title to "1 selected". Tapping the last one
        // empties the set and finishes the mode. With no mode running, the title and finish calls
        // do nothing because of the safe calls.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        } else {
            selectedItems.add(item)
        }
        notifyItemChanged(position)
        actionMode?.setTitle("${selectedItems.size} selected")
        if (selectedItems.isEmpty()) {
            actionMode?.finish() // 如果没有选中项，结束多选模式
        }
    }

    // 绑定视图持有者，进行数据绑定和事件监听器的设置
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: GenericViewHolder, position: Int) {
        try {
            // getItem returns null for a placeholder that is not loaded yet. Such a row gets no
            // listeners and keeps whatever the recycled view showed. Any exception in this method
            // is printed and swallowed, which can leave a row partly bound.
            val item = getItem(position)
            item?.let {
                // 设置长按监听器
                holder.itemView.setOnLongClickListener(
                    VideoLongClickListener2(
                        position, GenericViewHolder.VIEW_TYPE, item, holder, this
                    )
                )
                // 初始化多选按钮和观看状态视图
                val checkBox = holder.itemView.findViewById<MaterialRadioButton>(R.id.selectButton)
                val see = holder.itemView.findViewById<View>(R.id.see_status)
                // 更新选中状态
                checkBox.isChecked = selectedItems.contains(it)
                // 根据多选模式状态更新UI
                checkBox.visibility = View.GONE
                // Views are recycled, so the selection button was hidden just above on every bind.
                // It reappears only in multi-select, where the watched marker is also hidden.
                if (actionMode != null) {
                    see.visibility = View.GONE
                    // In multi-select a row tap uses mode 0 of BoundClickListener instead of the
                    // listener set by bind. Because bind sets its own click listener on the root
                    // view, this one is set again after bind runs.
                    holder.itemView.setOnClickListener(BoundClickListener(this, it, position, 0))
                    checkBox.visibility = View.VISIBLE
                }
                // 设置复选框的点击监听器
                checkBox.setOnClickListener(
                    BoundClickListener(
                        this, it, position, 1
                    )
                )
                // 绑定数据到视图
                holder.bind(holder.itemView.context, item)
                if (actionMode != null) {
                    holder.itemView.setOnClickListener(BoundClickListener(this, it, position, 0))
                }
            }
        } catch (e: Exception) {
            // 捕获并打印异常
            e.printStackTrace()
        }
    }

    // 创建视图持有者的视图实例
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericViewHolder {
        // Inflating with parent.context gives the row the list's theme. attachToRoot is false
        // because RecyclerView attaches the view itself.
        val binding = ItemVideoAllBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GenericViewHolder(binding)
    }

    // 内部类，用于管理和绑定视图的数据
    class GenericViewHolder(val binding: ItemVideoAllBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * Passed to VideoLongClickListener2. onCreateViewHolder ignores viewType and always
             * inflates ItemVideoAllBinding.
             */
            const val VIEW_TYPE = 0
        }

        // 绑定数据到视图
        fun bind(context: Context, item: Any) {


            // 根据不同的数据类型设置对应的数据到视图上
            if (item is MovieAllData) {
                // 判断是否满足条件并设置视图可见性
                if (item.videoId != item.collectionId || item.videoName != item.collectionName || item.posterPath != item.collectionPosterPath) {

                    // Collection path: the item differs from its collection in id, name or poster,
                    // and the enabled setting is on. The row then shows the collection's name and
                    // poster, hides year, rating and marks, and passes mode 1. For example,
                    // videoId 10 with collectionId 20 takes this path, while matching id, name and
                    // poster fall through to the movie's own data.
                    if (MyApplication.getInstance().enabled) {
                        // 使用合集作为封面
                        binding.seeStatus.visibility = View.GONE
                        binding.videoYear.visibility = View.GONE
                        binding.voteAverage.visibility = View.GONE
                        binding.finish.visibility = View.GONE

                        // 设置视频名称
                        binding.movieName.text =
                            item.collectionName.ifEmpty { item.fileName }
                        // 设置封面图片
                        GlideUtils.loadImage(
                            context,
                            Api.tmdbImageUrl(
                                context,
                                item.collectionPosterPath,
                                "w342"
                            ),
                            binding.movieWall
                        )
                        // 设置根视图的点击监听器
                        binding.root.setOnClickListener(
                            DetailNavigationClickListener(
                                context,
                                item, 1
                            )
                        )
                        // Returning here skips the movie's own rating, year, marks and mode 0
                        // below.
                        return
                    }

                }

                // Made visible again because this view may be recycled from a collection row,
                // which hid it.
                binding.videoYear.visibility = View.VISIBLE
                // 设置评分，根据设置中的标志决定是否显示
                if (MyApplication.getInstance().showVoteAverage) {
                    // "%.1f" rounds to one decimal, so 7.26 becomes "7.3". String.format uses the
                    // default locale, so some locales show a comma as the separator.
                    binding.voteAverage.text = String.format("%.1f", item.voteAverage)
                    binding.voteAverage.visibility = View.VISIBLE
                } else {
                    binding.voteAverage.visibility = View.GONE
                }

                // 设置发行年份
                if (item.releaseDate.length > 4) {
                    // Only values longer than four characters are cut to the year, so "2019-05-31"
                    // gives "2019". Otherwise the year text is not set here.
                    binding.videoYear.text = item.releaseDate.substring(0, 4)
                }

                // 设置观看状态，根据设置中的标志决定是否显示
                if (MyApplication.getInstance().showPlayedMark) {
                    // The marker is shown when see is false and hidden when it is true. When
                    // showPlayedMark is off, the view keeps its previous visibility.
                    binding.seeStatus.visibility = if (item.see) View.GONE else View.VISIBLE
                }
                // 设置完成状态，根据设置中的标志决定是否显示
                if (MyApplication.getInstance().showFinishedMark) {
                    // Shown only when finish is true. When showFinishedMark is off, the view keeps
                    // its previous visibility.
                    binding.finish.visibility = if (item.finish) View.VISIBLE else View.GONE
                }


                // 设置视频名称
                binding.movieName.text = item.videoName.ifEmpty { item.fileName }
                // 设置封面图片
                GlideUtils.loadImage(
                    context,
                    Api.tmdbImageUrl(
                        context,
                        item.posterPath, "w342"
                    ),
                    binding.movieWall
                )
                // Mode 0 is for a movie shown as itself, and mode 1 for the collection path above.
                // The click target is replaced on every bind, so a recycled row never keeps a
                // listener for an older item.
                binding.root.setOnClickListener(
                    DetailNavigationClickListener(
                        context,
                        item, 0

                    )
                )
            }
            // Follows the same steps as the movie path, using the show's name and first air date.
            // There is no collection path, and the click mode is 2.
            if (item is TvAllData) {

                // 设置评分，根据设置中的标志决定是否显示
                if (MyApplication.getInstance().showVoteAverage) {
                    binding.voteAverage.text =
                        String.format("%.1f", item.voteAverage)
                    binding.voteAverage.visibility = View.VISIBLE
                } else {
                    binding.voteAverage.visibility = View.GONE
                }
                // 设置观看状态，根据设置中的标志决定是否显示
                if (MyApplication.getInstance().showPlayedMark) {
                    binding.seeStatus.visibility =
                        if (item.see) View.GONE else View.VISIBLE
                }
                // 设置完成状态，根据设置中的标志决定是否显示
                if (MyApplication.getInstance().showFinishedMark) {
                    binding.finish.visibility =
                        if (item.finish) View.VISIBLE else View.GONE
                }

                // 设置电视剧名称
                binding.movieName.text = item.tvName

                // 设置首次播出年份
                if (item.firstAirDate.length > 4) {
                    binding.videoYear.text = item.firstAirDate.substring(0, 4)
                }


                // 设置封面图片
                GlideUtils.loadImage(
                    context,
                    Api.tmdbImageUrl(
                        context,
                        item.posterPath, "w342"
                    ),
                    binding.movieWall
                )
                binding.root.setOnClickListener(
                    DetailNavigationClickListener(context, item, 2)
                )
            }

            // 对 MediaSummary 类型的数据进行处理
            if (item is MediaSummary) {
                // 设置评分
                if (MyApplication.getInstance().showVoteAverage) {
                    binding.voteAverage.text =
                        String.format("%.1f", item.voteAverage)
                    binding.voteAverage.visibility = View.VISIBLE
                } else {
                    binding.voteAverage.visibility = View.GONE
                }
                // 设置观看状态
                if (MyApplication.getInstance().showPlayedMark) {
                    binding.seeStatus.visibility =
                        if (item.see) View.GONE else View.VISIBLE
                }
                // 设置完成状态
                if (MyApplication.getInstance().showFinishedMark) {
                    binding.finish.visibility =
                        if (item.finish) View.VISIBLE else View.GONE
                }
                // 设置视频名称
                binding.movieName.text =
                    item.videoName.ifEmpty { item.fileName }

                // 设置视频年份
                if (item.videoYear.length > 4) {
                    // The test is length > 4, so a value of exactly four characters, such as
                    // "2019", is not written and the recycled text stays.
                    binding.videoYear.text =
                        item.videoYear.substring(0, 4)
                }

                // Without a poster path no image is loaded and the recycled view's artwork is
                // cleared.
                if (item.posterPath.isNotEmpty()) {
                    // 设置封面图片
                    GlideUtils.loadImage(
                        context,
                        Api.tmdbImageUrl(context, item.posterPath, "w342"),
                        binding.movieWall
                    )
                } else {
                    binding.movieWall.setImageDrawable(null)
                }

                // Mode 3 marks the MediaSummary branch. The other summary types use 4 and 5, so
                // DetailNavigationClickListener can tell them apart.
                binding.root.setOnClickListener(
                    DetailNavigationClickListener(
                        context,
                        item, 3
                    )
                )

            }
            // 对 MediaSummaryWithActor 类型的数据进行处理
            if (item is MediaSummaryWithActor) {


                // 设置评分
                if (MyApplication.getInstance().showVoteAverage) {
                    // Repeats the MediaSummary steps for MediaSummaryWithActor, including clearing
                    // the poster when posterPath is empty, and ends with mode 4.
                    binding.voteAverage.text = String.format("%.1f", item.voteAverage)
                    binding.voteAverage.visibility = View.VISIBLE
                } else {
                    binding.voteAverage.visibility = View.GONE
                }
                // 设置观看状态
                if (MyApplication.getInstance().showPlayedMark) {
                    binding.seeStatus.visibility =
                        if (item.see) View.GONE else View.VISIBLE
                }
                // 设置完成状态
                if (MyApplication.getInstance().showFinishedMark) {
                    binding.finish.visibility =
                        if (item.finish) View.VISIBLE else View.GONE
                }
                // 设置视频名称
                binding.movieName.text =
                    item.videoName.ifEmpty { item.fileName }

                // 设置视频年份
                if (item.videoYear.length > 4) {
                    binding.videoYear.text =
                        item.videoYear.substring(0, 4)
                }
                // 设置封面图片
                if (item.posterPath.isNotEmpty()) {
                    GlideUtils.loadImage(
                        context,
                        Api.tmdbImageUrl(context, item.posterPath, "w342"),
                        binding.movieWall
                    )
                } else {
                    binding.movieWall.setImageDrawable(null)
                }
                binding.root.setOnClickListener(
                    DetailNavigationClickListener(
                        context, item, 4

                    )
                )

            }
            // 对 MediaSummaryWithVideoSource 类型的数据进行处理
            if (item is MediaSummaryWithVideoSource) {
                // 设置评分
                if (MyApplication.getInstance().showVoteAverage) {
                    // Repeats the MediaSummary steps for MediaSummaryWithVideoSource and ends with
                    // mode 5.
                    binding.voteAverage.text = String.format("%.1f", item.voteAverage)
                    binding.voteAverage.visibility = View.VISIBLE
                } else {
                    binding.voteAverage.visibility = View.GONE
                }
                // 设置观看状态
                if (MyApplication.getInstance().showPlayedMark) {
                    binding.seeStatus.visibility =
                        if (item.see) View.GONE else View.VISIBLE
                }
                // 设置完成状态
                if (MyApplication.getInstance().showFinishedMark) {
                    binding.finish.visibility =
                        if (item.finish) View.VISIBLE else View.GONE
                }
                // 设置视频名称
                binding.movieName.text =
                    item.videoName.ifEmpty { item.fileName }

                // 设置视频年份
                if (item.videoYear.length > 4) {
                    binding.videoYear.text =
                        item.videoYear.substring(0, 4)
                }
                // 设置封面图片
                if (item.posterPath.isNotEmpty()) {
                    GlideUtils.loadImage(
                        context,
                        Api.tmdbImageUrl(context, item.posterPath, "w342"),
                        binding.movieWall
                    )
                } else {
                    binding.movieWall.setImageDrawable(null)
                }
                binding.root.setOnClickListener(
                    DetailNavigationClickListener(
                        context, item, 5
                    )
                )
            }
        }
    }
}
