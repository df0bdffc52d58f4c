/**
 * A component that runs its own animation thread: MosOperation_0 hands itself to new Thread().
 */
interface CustomAWT extends Runnable {
}
