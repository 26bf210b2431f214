package com.melrolia.codaplayer.mediaplayer
