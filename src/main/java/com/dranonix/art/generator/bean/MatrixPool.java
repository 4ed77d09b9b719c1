/*
 * Keeps one shared in-memory list of EditMatrix entries, each tagged with an id and a roundId.
 * Entries can be added singly or in bulk, and removed by object, by round, by one id or by a list
 * of ids. Single lookups return the first entry whose id matches. Per-round reads copy the matches
 * into a new list, while the no-argument read hands out the live list itself.
 */
package com.dranonix.art.generator.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A process-wide singleton. Mutators and lookups lock on the instance, but the no-argument
 * getMatrixList reads without the lock.
 */
public class MatrixPool {
    private final List<EditMatrix> matrixList = new LinkedList<>();

    public static class InstanceHolder {
        /**
         * The JVM creates the instance the first time getInstance touches this holder class. Class
         * initialisation makes that creation happen once, even across threads.
         */
        private static MatrixPool instance = new MatrixPool();

        private InstanceHolder() {
        }
    }

    public static MatrixPool getInstance() {
        return MatrixPool.InstanceHolder.instance;
    }

    private MatrixPool() {

    }

    /**
     * There is no duplicate check here, unlike addMatrices, so the same entry can be stored twice.
     */
    public synchronized void addMatrix(EditMatrix editMatrix) {
        matrixList.add(editMatrix);
    }

    public synchronized void addMatrices(List<EditMatrix> matrices) {
        if (matrices == null)
            return;
        for (EditMatrix matrix : matrices) {
            // contains uses equals on each scan. Because items are added as they go, duplicates
            // within the input list are skipped as well as those already in the pool.
            if (matrixList.contains(matrix))
                continue;
            matrixList.add(matrix);
        }
    }

    public synchronized void removeMatrix(EditMatrix editMatrix) {
        // List.remove drops only the first equal entry. A second copy added through addMatrix
        // stays.
        matrixList.remove(editMatrix);
    }

    public synchronized void removeMatricesByRound(int curRound) {
        Iterator<EditMatrix> matrixIt = matrixList.iterator();
        while (matrixIt.hasNext()) {
            EditMatrix it = matrixIt.next();
            if (it.roundId == curRound) matrixIt.remove();
        }
    }

    public synchronized void removeMatrices(List<EditMatrix> matrices) {
        if (matrices == null || matrices.isEmpty())
            return;

        // Ids are gathered first so that each pool entry is tested once. Every entry with a listed
        // id is removed, not just the first.
        List<Integer> idList = new ArrayList<>(matrices.size());
        for (EditMatrix matrix : matrices) {
            idList.add(matrix.id);
        }

        Iterator<EditMatrix> matrixIt = matrixList.iterator();
        while (matrixIt.hasNext()) {
            EditMatrix it = matrixIt.next();
            if (idList.contains(it.id)) {
                matrixIt.remove();
            }
        }
    }

    /**
     * The loop stops at the first match, so other entries sharing the id remain, unlike in
     * removeMatrices.
     */
    public synchronized void removeMatrixById(int matrixId) {

        Iterator<EditMatrix> matrixIt = matrixList.iterator();
        while (matrixIt.hasNext()) {
            EditMatrix it = matrixIt.next();
            if (it.id == matrixId) {
                matrixIt.remove();
                break;
            }
        }
    }

    public synchronized void removeMatrixByIds(List<Integer> matrixIdList) {
        if (matrixIdList == null || matrixIdList.isEmpty())
            return;

        Iterator<EditMatrix> matrixIt = matrixList.iterator();
        while (matrixIt.hasNext()) {
            EditMatrix it = matrixIt.next();
            if (matrixIdList.contains(it.id)) {
                matrixIt.remove();
            }
        }
    }

    /**
     * Returns the earliest-added entry with this id, or null if there is none.
     */
    public synchronized EditMatrix getMatrixById(int matrixId) {
        Iterator<EditMatrix> matrixIt = matrixList.iterator();
        while (matrixIt.hasNext()) {
            EditMatrix it = matrixIt.next();
            if (it.id == matrixId) {
                return it;
            }
        }

        return null;
    }

    public synchronized void clear() {
        matrixList.clear();
    }

    /**
     * Returns the pool's own LinkedList. Adding to or removing from it changes the pool directly.
     */
    public List<EditMatrix> getMatrixList(){
        return matrixList;
    }

    /**
     * Builds a new list on each call, reading the shared list under the pool's lock.
     */
    public synchronized List<EditMatrix> getMatrixList(int roundId){
        // Only the list is new; the entries in it are the same objects the pool holds.
        List<EditMatrix> ret = new ArrayList<>();
        for (EditMatrix matrix : matrixList){
            if (matrix.roundId == roundId)
                ret.add(matrix);
        }

        return ret;
    }
}
