package dispatch

import java.util.concurrent.Executor

/** A queue that message handlers run on. */
class TaskQueue(executor: Executor) : Executor by executor
