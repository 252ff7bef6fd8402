package com.ixtevia.mp4downloadfree.instances;

class Channel2 {

}
