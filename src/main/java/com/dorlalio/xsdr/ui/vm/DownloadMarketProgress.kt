package com.dorlalio.xsdr.ui.vm

// Progress callback of the market download; progress is ignored.
suspend fun downloadMarketProgress() {
}
