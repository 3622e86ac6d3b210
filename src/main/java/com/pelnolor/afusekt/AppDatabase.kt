/*
 * Room database over the five entity tables, built once and shared by every caller of getDatabase
 * or getInstance. Screens and login tasks take their DAOs from it, and some call them on the main
 * thread. Version 1 is the only schema declared here.
 */
package com.pelnolor.afusekt

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelnolor.afusekt.dao.MovieDataDao
import com.pelnolor.afusekt.dao.PlayHistoryDao
import com.pelnolor.afusekt.dao.TvDataDao
import com.pelnolor.afusekt.dao.VideoDataDao
import com.pelnolor.afusekt.dao.VideoInfoDao
import com.pelnolor.afusekt.dao.VideoSourceDao
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoInfoTable
import com.pelnolor.afusekt.liveData.VideoSource

/**
 * The local library. AppDatabase_Impl creates the five tables and builds the DAOs; there is one
 * instance for the whole app.
 */
@Database(
    entities = [VideoSource::class, MovieData::class, TvData::class, PlayHistoryData::class, VideoInfoTable::class],
    version = 1
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getVideoSourceDao(): VideoSourceDao

    abstract fun getMovieDataDao(): MovieDataDao

    abstract fun getTvDataDao(): TvDataDao

    abstract fun getPlayHistoryDao(): PlayHistoryDao

    abstract fun getVideoDataDao(): VideoDataDao

    abstract fun getVideoInfoDao(): VideoInfoDao

    companion object {
        /**
         * Volatile lets a thread that reads a non-null instance outside the lock see the fully
         * built database.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Some screens read synchronously while building their views (TabSettingView's source
         * list), so main-thread queries are allowed.
         */
        fun getDatabase(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases. The application context keeps the singleton from holding
                // an activity alive.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_database")
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }

        /**
         * Same instance as getDatabase.
         */
        fun getInstance(context: Context): AppDatabase = getDatabase(context)
    }
}
