/*
 * Tree node: each Block points to its parent and lists its child Blocks.
 */
package cn.com.altara.client12580.model;

import java.util.ArrayList;

//区域码分类
public class Block {
 public String id;
 public String name;
 public Block parent;
 public ArrayList<Block> children;
}
