package com.galvevel.idmdownloader.instances;

class Placeholder {
}
