/*
 * A ViewModel subclass that declares no state or methods of its own.
 */
package com.pelnolor.afusekt.viewModle

import androidx.lifecycle.ViewModel

class VideoSourceModel: ViewModel()  {
}
