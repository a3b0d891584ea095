package de.galronia.app.zenvivel.feed.post.mapper
