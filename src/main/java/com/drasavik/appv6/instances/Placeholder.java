package com.drasavik.appv6.instances;

class Placeholder {}
