/*
 * Binds remote file-browser entries to RecyclerView rows for five storage kinds: alist, WebDAV,
 * AliYun, OneDrive and SMB. The type string picks the kind. Each kind supplies items in its own
 * shape (Content, path strings, AliYun drive or listing objects, OneDriveValue), and the holders
 * cast to that shape, so items and type must agree. Every row uses one of two layouts: a plain row
 * with name and icon, or a look row that adds controller and play buttons. Taps go to listener
 * objects that receive this adapter, the row's item or binding, its position and a mode number.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.ViewClickListener
import com.pelnolor.afusekt.bean.AliYunDriveListItem
import com.pelnolor.afusekt.bean.Content
import com.pelnolor.afusekt.bean.OneDriveValue
import com.pelnolor.afusekt.databinding.ItemFileBrowserBinding
import com.pelnolor.afusekt.databinding.ItemFileBrowserForLookBinding
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.FileBrowser
import com.pelnolor.afusekt.tools.NameTools

import java.net.URLDecoder

/**
 * items is kept as given, so changes made to that list elsewhere show only after a notify call.
 * videoSources supplies the names that switch a folder's icon to ic_folder_vertual.
 */
class FileSelectAdapter(
    val items: List<Any>,
    val type: String,
    val viewType: Int,
    val videoSources: List<VideoSource>,
    val callback: (Any, String, FileSelectAdapter, Int) -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row reports the view type passed to the constructor, so one adapter instance never
     * mixes the two layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun getItemCount(): Int = items.size

    /**
     * The holder's class, not the position, decides which bind runs. A holder of any other class
     * is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> {
                holder.bind(items[position], position)
            }

            is ViewHolderForLook -> {
                holder.bind(items[position], position)
            }
        }
    }

    /**
     * Only ViewHolder.viewType (0) yields the plain ItemFileBrowserBinding row, and any other
     * value, for example 1, inflates the look layout. attachToRoot is false because RecyclerView
     * attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewHolder.viewType -> {
                val layout = ItemFileBrowserBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ViewHolder(this, layout)
            }

            else -> {
                val layout = ItemFileBrowserForLookBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                ViewHolderForLook(this, layout)
            }
        }
    }

    /**
     * Plain row whose icon tells a folder, a virtual folder, a video and another file apart. Both
     * the row and the icon take clicks.
     */
    class ViewHolder(
        private val adapter: FileSelectAdapter,
        val binding: ItemFileBrowserBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Branches on the adapter's type string and casts item to that source's shape, so a
         * mismatched item throws ClassCastException. A type that matches no constant leaves the
         * recycled row showing its old content.
         */
        fun bind(item: Any, position: Int) {
            when (adapter.type) {
                TYPE_ALIST -> {
                    item as Content
                    binding.apply {
                        folderName.text = item.name

                        // Root taps use mode 0 and icon taps mode 1, and both carry the Content
                        // item itself.
                        root.setOnClickListener(
                            FileSelectContentClickListener(
                                adapter,
                                item,
                                position,
                                0
                            )
                        )

                        if (item.is_dir) {
                            // A folder whose label equals the name of some VideoSource gets
                            // ic_folder_vertual instead of ic_folder. The match is exact and
                            // compares against the label just set.
                            val source = adapter.videoSources.find {
                                it.name == folderName.text.toString()
                            }
                            if (source == null) {
                                icon.setImageResource(R.drawable.ic_folder)
                            } else {
                                icon.setImageResource(R.drawable.ic_folder_vertual)
                            }
                        } else {
                            val name = item.name
                            // Whether a file counts as video is judged only from its name's
                            // extension, as NameTools classifies it.
                            val found = NameTools.isVideoExtension(
                                NameTools.getFileExtension(name)
                            )
                            if (found) {
                                icon.setImageResource(R.drawable.ic_video)
                            } else {
                                icon.setImageResource(R.drawable.ic_file)
                            }
                        }
                        icon.setOnClickListener(
                            FileSelectContentClickListener(
                                adapter,
                                item,
                                position,
                                1
                            )
                        )
                    }
                }

                // Items are path strings, and a trailing '/' marks a folder. The string must be
                // non-empty, because last() throws on an empty string outside the try blocks.
                TYPE_WEBDAV -> {
                    item as String
                    binding.apply {
                        if (item.last() == '/') {
                            // A bare "/" is shown as it stands, since there is no segment to cut
                            // out.
                            if (item.length > 1) {
                                try {
                                    // For "/a/b/", findPathSeparator returns 2, so start is 3 and
                                    // end is 4 (dropping the trailing slash), which gives "b".
                                    val start = findPathSeparator(
                                        adapter,
                                        item
                                    ) + 1
                                    val end = item.length - 1
                                    val nameDir = item.substring(start, end)
                                    // The segment is percent-decoded as UTF-8, so "My%20Films"
                                    // shows "My Films". A malformed escape throws, and the catch
                                    // shows the raw path instead.
                                    folderName.text = URLDecoder.decode(
                                        nameDir.replace("/", ""),
                                        "UTF-8"
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    folderName.text = item
                                }
                            } else {
                                folderName.text = item
                            }
                        } else {
                            try {
                                // For a file, the name is the segment after the last '/', so
                                // "/a/b/c.mp4" shows "c.mp4".
                                val start = item.lastIndexOf("/") + 1
                                val end = item.length
                                val nameFile = item.substring(start, end)
                                folderName.text = URLDecoder.decode(
                                    nameFile.replace(
                                        "/",
                                        ""
                                    ), "UTF-8"
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                folderName.text = item
                            }
                        }

                        // The folder check runs on the decoded label, so a VideoSource name must
                        // match the decoded form.
                        if (item.last() == '/') {
                            val source = adapter.videoSources.find {
                                it.name == folderName.text.toString()
                            }
                            if (source == null) {
                                icon.setImageResource(R.drawable.ic_folder)
                            } else {
                                icon.setImageResource(R.drawable.ic_folder_vertual)
                            }
                        } else {
                            val name = item
                            val found = NameTools.isVideoExtension(
                                NameTools.getFileExtension(name)
                            )
                            if (found) {
                                icon.setImageResource(R.drawable.ic_video)
                            } else {
                                icon.setImageResource(R.drawable.ic_file)
                            }
                        }
                        // WebDAV listeners are built from the binding rather than the path string,
                        // with mode 2 for the row and mode 3 for the icon.
                        root.setOnClickListener(
                            FileSelectBindingClickListener(
                                adapter,
                                binding,
                                position,
                                2
                            )
                        )
                        icon.setOnClickListener(
                            FileSelectBindingClickListener(
                                adapter, binding, position, 3
                            )
                        )
                    }
                }

                // AliYun rows come in two shapes: drive entries (FileBrowser.AliYunDrive) and
                // listing items (AliYunDriveListItem). An item of any other class binds nothing.
                TYPE_ALIYUN -> {
                    when (item) {
                        is FileBrowser.AliYunDrive -> {
                            binding.apply {
                                folderName.text = item.name
                                root.setOnClickListener(
                                    FileSelectDriveClickListener(
                                        adapter,
                                        item,
                                        position,
                                        0
                                    )
                                )
                                icon.setOnClickListener(
                                    FileSelectDriveClickListener(
                                        adapter,
                                        item,
                                        position,
                                        1
                                    )
                                )
                                icon.setOnClickListener(
                                    ViewClickListener(
                                        1,
                                        binding
                                    )
                                )
                            }
                        }
                        is AliYunDriveListItem -> {
                            binding.apply {
                                folderName.text = item.name
                                // Any type other than the exact string "file" is treated as a
                                // folder.
                                if (item.type != "file") {
                                    val source = adapter.videoSources.find {
                                        it.name == folderName.text.toString()
                                    }
                                    if (source == null) {
                                        icon.setImageResource(R.drawable.ic_folder)
                                    } else {
                                        icon.setImageResource(R.drawable.ic_folder_vertual)
                                    }
                                } else {
                                    val name = item.name
                                    val found = NameTools.isVideoExtension(
                                        NameTools.getFileExtension(name)
                                    )
                                    if (found) {
                                        icon.setImageResource(R.drawable.ic_video)
                                    } else {
                                        icon.setImageResource(R.drawable.ic_file)
                                    }
                                }
                                // Listing rows use mode 0 for the row and mode 1 for the icon, as
                                // the alist branch does.
                                root.setOnClickListener(
                                    FileSelectAliYunClickListener(
                                        adapter,
                                        item,
                                        position,
                                        0
                                    )
                                )
                                icon.setOnClickListener(
                                    FileSelectAliYunClickListener(
                                        adapter,
                                        item,
                                        position,
                                        1
                                    )
                                )
                            }
                        }
                    }
                }

                // OneDrive marks folders with a non-null folder and files with a non-null
                // oneDriveFile. The two checks are independent, so when both are set the file
                // check runs second and decides the icon.
                TYPE_ONEDRIVE -> {
                    item as OneDriveValue
                    binding.apply {
                        folderName.text = item.name
                        if (item.folder != null) {
                            val source = adapter.videoSources.find {
                                it.name == folderName.text.toString()
                            }
                            if (source == null) {
                                icon.setImageResource(R.drawable.ic_folder)
                            } else {
                                icon.setImageResource(R.drawable.ic_folder_vertual)
                            }
                        }
                        if (item.oneDriveFile != null) {
                            val found = NameTools.isVideoExtension(
                                NameTools.getFileExtension(item.name)
                            )
                            if (found) {
                                icon.setImageResource(R.drawable.ic_video)
                            } else {
                                icon.setImageResource(R.drawable.ic_file)
                            }
                        }
                        // Modes 0 and 1 again separate row taps from icon taps.
                        root.setOnClickListener(
                            FileSelectOneDriveClickListener(adapter, item, position, 0)
                        )
                        icon.setOnClickListener(
                            FileSelectOneDriveClickListener(adapter, item, position, 1)
                        )
                    }
                }

                // A trailing '/' marks an SMB folder and is stripped from the label. So "movies/"
                // shows "movies", and the VideoSource match uses "movies".
                TYPE_SMB -> {
                    item as String
                    binding.apply {
                        folderName.text = item
                        if (item.endsWith("/")) {
                            folderName.text = item.substring(0, item.length - 1)
                        }
                        if (item.endsWith("/")) {
                            val source = adapter.videoSources.find {
                                it.name == folderName.text.toString()
                            }
                            if (source == null) {
                                icon.setImageResource(R.drawable.ic_folder)
                            } else {
                                icon.setImageResource(R.drawable.ic_folder_vertual)
                            }
                        } else {
                            // In this layout every SMB file gets ic_file, with no video-extension
                            // check.
                            icon.setImageResource(R.drawable.ic_file)
                        }
                        // The listeners get the binding, with mode 0 for the row and mode 1 for
                        // the icon.
                        root.setOnClickListener(
                            FileSelectBindingClickListener(adapter, binding, position, 0)
                        )
                        icon.setOnClickListener(
                            FileSelectBindingClickListener(adapter, binding, position, 1)
                        )
                    }
                }
            }
        }

        companion object {
            /**
             * onCreateViewHolder compares the view type against this value to choose the plain
             * layout.
             */
            const val viewType = 0
        }
    }

    /**
     * Look row. Besides name and icon it has a controller button showing ic_play for videos and
     * ic_navigate for folders, and a play button that video files show.
     */
    class ViewHolderForLook(
        private val adapter: FileSelectAdapter,
        val binding: ItemFileBrowserForLookBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Uses the same per-source dispatch and casts as the plain row. For alist, AliYun and
         * OneDrive the same listener classes are used with modes from 2 up, distinct from the
         * plain row's modes 0 and 1.
         */
        fun bind(item: Any, position: Int) {
            when (adapter.type) {
                TYPE_ALIST -> {
                    item as Content
                    binding.apply {
                        folderName.text = item.name
                        // A row tap is mode 2. A video file adds controller mode 3 and play mode
                        // 4, and a folder gets controller mode 5 with the navigate image.
                        root.setOnClickListener(
                            FileSelectContentClickListener(adapter, item, position, 2)
                        )
                        // Views are recycled, so every branch sets the controller visibility.
                        if (!item.is_dir) {
                            val name = item.name
                            val found = NameTools.isVideoExtension(
                                NameTools.getFileExtension(name)
                            )
                            if (found) {
                                icon.setImageResource(R.drawable.ic_video)
                                controller.visibility = View.VISIBLE
                                controller.setImageResource(R.drawable.ic_play)
                                controller.setOnClickListener(
                                    FileSelectContentClickListener(
                                        adapter,
                                        item,
                                        position,
                                        3
                                    )
                                )
                                play.visibility = View.VISIBLE
                                play.setOnClickListener(
                                    FileSelectContentClickListener(adapter, item, position, 4)
                                )
                            } else {
                                icon.setImageResource(R.drawable.ic_file)
                                controller.visibility = View.GONE
                                play.visibility = View.GONE
                            }
                        } else {
                            controller.visibility = View.VISIBLE
                            controller.setImageResource(R.drawable.ic_navigate)
                            controller.setOnClickListener(
                                FileSelectContentClickListener(adapter, item, position, 5)
                            )
                            icon.setImageResource(R.drawable.ic_folder)
                        }
                    }
                }
                // Labels are cut and decoded as in the plain row, except that a file's segment is
                // decoded without stripping '/' characters.
                TYPE_WEBDAV -> {
                    item as String
                    binding.apply {
                        if (item.last() == '/') {
                            if (item.length > 1) {
                                try {
                                    val start = findPathSeparator(adapter, item) + 1
                                    val end = item.length - 1
                                    folderName.text = URLDecoder.decode(
                                        item.substring(start,end).replace("/",""), "UTF-8"
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    folderName.text = item
                                }
                            } else {
                                folderName.text = item
                            }
                        } else {
                            try {
                                val start = item.lastIndexOf("/") + 1
                                folderName.text = URLDecoder.decode(
                                    item.substring(start,item.length), "UTF-8"
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                folderName.text = item
                            }
                        }
                        // Unlike the plain row, folders here always get ic_folder, and no
                        // VideoSource lookup is made.
                        if (item.last() != '/') {
                            val name = item
                            val found = NameTools.isVideoExtension(
                                NameTools.getFileExtension(name)
                            )
                            if (found) {
                                icon.setImageResource(R.drawable.ic_video)
                                controller.visibility = View.VISIBLE
                                controller.setImageResource(R.drawable.ic_play)
                                // For a video, the controller gets a FolderActionListener built
                                // from the binding (mode 0), while play gets a
                                // FilePathActionListener with the raw, undecoded path (mode 0). A
                                // folder's navigate button gets the path with mode 1.
                                controller.setOnClickListener(
                                    FolderActionListener(adapter, binding, position, 0)
                                )
                                play.visibility = View.VISIBLE
                                play.setOnClickListener(
                                    FilePathActionListener(adapter, item, position, 0)
                                )
                            } else {
                                controller.visibility = View.GONE
                                play.visibility = View.GONE
                                icon.setImageResource(R.drawable.ic_file)
                            }
                        } else {
                            icon.setImageResource(R.drawable.ic_folder)
                            controller.visibility = View.VISIBLE
                            controller.setImageResource(R.drawable.ic_navigate)
                            controller.setOnClickListener(
                                FilePathActionListener(adapter, item, position, 1)
                            )
                            play.visibility = View.GONE
                        }
                        // The row itself uses FolderActionListener mode 3 whether the entry is a
                        // file or a folder.
                        root.setOnClickListener(
                            FolderActionListener(adapter, binding, position, 3)
                        )
                    }
                }

                TYPE_ALIYUN -> {
                    when (item) {
                        is FileBrowser.AliYunDrive -> {
                            binding.apply {
                                folderName.text = item.name
                                // Drive entries use FileSelectDriveClickListener mode 2 for the
                                // row.
                                root.setOnClickListener(
                                    FileSelectDriveClickListener(adapter, item, position, 2)
                                )
                                icon.setOnClickListener(
                                    FileSelectDriveClickListener(adapter, item, position, 3)
                                )
                                icon.setOnClickListener(ViewClickListener(2, binding))
                            }
                        }

                        is AliYunDriveListItem -> {
                            binding.apply {
                                folderName.text = item.name
                                // Listing items use row mode 2, video controller mode 3, play mode
                                // 4 and folder controller mode 5.
                                root.setOnClickListener(
                                    FileSelectAliYunClickListener(adapter, item, position, 2)
                                )
                                // Only type "file" is checked for a video extension. Every other
                                // value takes the folder path and hides play.
                                if (item.type == "file") {
                                    val name = item.name
                                    val found =
                                        NameTools.isVideoExtension(NameTools.getFileExtension(name))
                                    if (found) {
                                        icon.setImageResource(R.drawable.ic_video)
                                        controller.visibility = View.VISIBLE
                                        controller.setImageResource(R.drawable.ic_play)
                                        controller.setOnClickListener(
                                            FileSelectAliYunClickListener(adapter, item, position, 3)
                                        )
                                        play.visibility = View.VISIBLE
                                        play.setOnClickListener(
                                            FileSelectAliYunClickListener(adapter, item, position, 4)
                                        )
                                    } else {
                                        icon.setImageResource(R.drawable.ic_file)
                                        controller.visibility = View.GONE
                                        play.visibility = View.GONE
                                    }
                                } else {
                                    icon.setImageResource(R.drawable.ic_folder)
                                    play.visibility = View.GONE
                                    controller.visibility = View.VISIBLE
                                    controller.setOnClickListener(
                                        FileSelectAliYunClickListener(adapter, item, position, 5)
                                    )
                                }
                            }
                        }
                    }
                }

                // Folder rows get controller mode 2, video files get controller mode 3 and play
                // mode 4, and every row gets mode 5 on a tap.
                TYPE_ONEDRIVE -> {
                    item as OneDriveValue
                    binding.apply {
                        folderName.text = item.name
                        if (item.folder != null) {
                            icon.setImageResource(R.drawable.ic_folder)
                            controller.visibility = View.VISIBLE
                            controller.setOnClickListener(
                                FileSelectOneDriveClickListener(adapter, item, position, 2)
                            )
                            play.visibility = View.GONE
                        }
                        if (item.oneDriveFile != null) {
                            val found = NameTools.isVideoExtension(
                                NameTools.getFileExtension(item.name)
                            )
                            if (found) {
                                icon.setImageResource(R.drawable.ic_video)
                                controller.visibility = View.VISIBLE
                                controller.setOnClickListener(
                                    FileSelectOneDriveClickListener(adapter, item, position, 3)
                                )
                                play.visibility = View.VISIBLE
                                play.setOnClickListener(
                                    FileSelectOneDriveClickListener(adapter, item, position, 4)
                                )
                            } else {
                                controller.visibility = View.GONE
                                play.visibility = View.GONE
                                icon.setImageResource(R.drawable.ic_file)
                            }
                        }
                        root.setOnClickListener(
                            FileSelectOneDriveClickListener(adapter, item, position, 5)
                        )
                    }
                }

                // Unlike the plain row, SMB files here are checked for video extensions. Videos
                // get FolderActionListener mode 4 on the controller and mode 5 on play, folders
                // get mode 1 on the navigate button, and every row gets mode 2.
                TYPE_SMB -> {
                    item as String
                    binding.apply {
                        folderName.text = item
                        if (item.endsWith("/")) {
                            folderName.text = item.substring(0, item.length - 1)
                        }
                        if (!item.endsWith("/")) {
                            val name = item
                            val found =
                                NameTools.isVideoExtension(NameTools.getFileExtension(name))
                            if (found) {
                                icon.setImageResource(R.drawable.ic_video)
                                controller.visibility = View.VISIBLE
                                controller.setImageResource(R.drawable.ic_play)
                                controller.setOnClickListener(
                                    FolderActionListener(adapter, binding, position, 4)
                                )
                                play.visibility = View.VISIBLE
                                play.setOnClickListener(
                                    FolderActionListener(adapter, binding, position, 5)
                                )
                            } else {
                                icon.setImageResource(R.drawable.ic_file)
                                controller.visibility = View.GONE
                                play.visibility = View.GONE
                            }
                        } else {
                            controller.visibility = View.VISIBLE
                            controller.setImageResource(R.drawable.ic_navigate)
                            controller.setOnClickListener(
                                FolderActionListener(adapter, binding, position, 1)
                            )
                            play.visibility = View.GONE
                            icon.setImageResource(R.drawable.ic_folder)
                        }
                        root.setOnClickListener(
                            FolderActionListener(adapter, binding, position, 2)
                        )
                    }
                }
            }
        }

        companion object {
            /**
             * onCreateViewHolder does not compare against this value; it picks the look layout for
             * every view type other than ViewHolder.viewType.
             */
            const val viewType = 0
        }
    }

    companion object{
        /**
         * type is matched against these keys by exact, case-sensitive string equality, so "aliyun"
         * would match no branch.
         */
        private const val TYPE_ALIST = "alist"
        private const val TYPE_WEBDAV = "webdav"
        private const val TYPE_ALIYUN = "AliYun"
        private const val TYPE_ONEDRIVE = "onedrive"
        private const val TYPE_SMB = "SMB"

        // Index of the '/' before the last one, or 0 if there is none
        fun findPathSeparator(adapter: FileSelectAdapter, item: String): Int {
            // For "/a/b/", the last '/' is at 4 and the search from 3 finds 2. For "/a/", it finds
            // 0.
            val index = item.lastIndexOf('/')
            // When the only '/' is at index 0, the second search starts at -1, finds nothing and
            // falls through to return 0.
            if (index != -1) {
                val lastIndex = item.lastIndexOf('/', index - 1)
                if (lastIndex != -1) {
                    return lastIndex
                }
            }
            return 0
        }
    }
}
