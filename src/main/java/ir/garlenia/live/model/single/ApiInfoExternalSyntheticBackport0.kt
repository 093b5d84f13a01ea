package ir.garlenia.live.model.single
