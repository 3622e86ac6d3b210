/*
 * Holds one immutable snapshot of a policy of access settings, made of Boolean feature switches,
 * lists of allowed, blocked or excluded items, a provider id string, and integer counts and
 * limits, with no behaviour of its own.
 */
package com.pelnolor.afusekt.bean

/**
 * Every property is a non-null val without a default, so a caller must supply all of them. A
 * changed policy is built with the generated copy(), for example copy(IsDisabled = true). The list
 * properties are typed List<Any>, so their elements carry no static type and must be cast before
 * use.
 */
data class Policy(
    val AccessSchedules: List<Any>,
    val AuthenticationProviderId: String,
    val BlockUnratedItems: List<Any>,
    val BlockedTags: List<Any>,
    val EnableAllChannels: Boolean,
    val EnableAllDevices: Boolean,
    val EnableAllFolders: Boolean,
    val EnableAudioPlaybackTranscoding: Boolean,
    val EnableContentDeletion: Boolean,
    val EnableContentDeletionFromFolders: List<Any>,
    val EnableContentDownloading: Boolean,
    val EnableLiveTvAccess: Boolean,
    val EnableLiveTvManagement: Boolean,
    val EnableMediaConversion: Boolean,
    val EnableMediaPlayback: Boolean,
    val EnablePlaybackRemuxing: Boolean,
    val EnablePublicSharing: Boolean,
    val EnableRemoteAccess: Boolean,
    val EnableRemoteControlOfOtherUsers: Boolean,
    val EnableSharedDeviceControl: Boolean,
    val EnableSubtitleDownloading: Boolean,
    val EnableSubtitleManagement: Boolean,
    val EnableSyncTranscoding: Boolean,
    val EnableUserPreferenceAccess: Boolean,
    val EnableVideoPlaybackTranscoding: Boolean,
    val EnabledChannels: List<Any>,
    val EnabledDevices: List<Any>,
    val EnabledFolders: List<Any>,
    val ExcludedSubFolders: List<Any>,
    val IncludeTags: List<Any>,
    val InvalidLoginAttemptCount: Int,
    val IsAdministrator: Boolean,
    val IsDisabled: Boolean,
    val IsHidden: Boolean,
    val IsHiddenFromUnusedDevices: Boolean,
    val IsHiddenRemotely: Boolean,
    val IsTagBlockingModeInclusive: Boolean,
    val RemoteClientBitrateLimit: Int,
    val SimultaneousStreamLimit: Int
)
