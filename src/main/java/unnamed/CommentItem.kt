package unnamed

/** A comment as the comment tab's list holds it: the domain [Comment] under the tab's name. */
typealias CommentItem = Comment
