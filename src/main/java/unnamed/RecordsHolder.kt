package unnamed

/** Holds the records repository that the record flows read. */
class RecordsHolder(val repository: RecordsRepository)
