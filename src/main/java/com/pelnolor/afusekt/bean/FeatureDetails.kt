package com.pelnolor.afusekt.bean

/**
 * The "feature_details" object of an OpenSubtitles search result; nothing reads its fields.
 */
class FeatureDetails
