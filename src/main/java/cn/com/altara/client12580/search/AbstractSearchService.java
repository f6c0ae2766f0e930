package cn.com.altara.client12580.search;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;
import org.apache.lucene.analysis.tokenattributes.OffsetAttribute;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.WildcardQuery;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

import cn.com.altara.client12580.search.analysis.T9Filter;
import cn.com.altara.client12580.search.utils.Log;

/**
 * 号码搜索索引(lucene): 每条记录存名称、号码和类型,名称的全拼、简拼及号码经 T9Filter 转成按键数字后建索引,
 * 拨号盘输入的数字按任意位置匹配.
 */
public abstract class AbstractSearchService {
	public static final String TAG = "SearchService";
	protected static final Version VERSION = Version.LUCENE_47;
	private static final String T9_FIELD = "t9";

	/** 中文转拼音 */
	public final PinyinConverter pinyinConverter = new PinyinConverter();

	protected final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final File indexDir;
	private IndexWriter writer;
	/** 当前建索引的类型(initFiled 设置) */
	private String curType = "";

	protected AbstractSearchService(File indexDir) {
		this.indexDir = indexDir;
	}

	private synchronized IndexWriter getWriter() throws IOException {
		if (writer == null) {
			IndexWriterConfig config = new IndexWriterConfig(VERSION, new T9Analyzer());
			writer = new IndexWriter(FSDirectory.open(indexDir), config);
		}
		return writer;
	}

	/** 设置之后 createIndex 写入的记录类型 */
	public synchronized void initFiled(String type) {
		curType = type == null ? "" : type;
	}

	/**
	 * 写入一条记录,commit 后生效
	 */
	public synchronized void createIndex(String ecId, String id, String number, String name, String info,
			String shortNumber) {
		Document doc = new Document();
		doc.add(new StringField("type", curType, Field.Store.YES));
		doc.add(new StringField("ecId", nvl(ecId), Field.Store.YES));
		doc.add(new StringField("id", nvl(id), Field.Store.YES));
		doc.add(new StringField("number", nvl(number), Field.Store.YES));
		doc.add(new StringField("name", nvl(name), Field.Store.YES));
		doc.add(new StringField("info", nvl(info), Field.Store.YES));
		doc.add(new StringField("shortnumber", nvl(shortNumber), Field.Store.YES));
		String text = pinyinConverter.convert(name) + " " + pinyinConverter.initials(name) + " " + nvl(number) + " "
				+ nvl(shortNumber);
		doc.add(new TextField(T9_FIELD, text, Field.Store.NO));
		try {
			getWriter().addDocument(doc);
		} catch (IOException e) {
			Log.e(TAG, "createIndex: " + e.getMessage());
		}
	}

	public synchronized void deleteById(String field, String value) {
		try {
			getWriter().deleteDocuments(new Term(field, value));
		} catch (IOException e) {
			Log.e(TAG, "deleteById: " + e.getMessage());
		}
	}

	public synchronized void deleteAll() {
		try {
			getWriter().deleteAll();
			getWriter().commit();
		} catch (IOException e) {
			Log.e(TAG, "deleteAll: " + e.getMessage());
		}
	}

	public synchronized void commit() {
		try {
			getWriter().commit();
		} catch (IOException e) {
			Log.e(TAG, "commit: " + e.getMessage());
		}
	}

	/** 该类型在索引中的记录数 */
	protected synchronized int count(String type) {
		try {
			DirectoryReader reader = DirectoryReader.open(getWriter(), true);
			try {
				return new IndexSearcher(reader).search(new TermQuery(new Term("type", type)), 1).totalHits;
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			return 0;
		}
	}

	/**
	 * 按拨号盘输入查询,结果每项含 id、number、name、type、info; async 为 true 时在后台线程查询
	 */
	public void query(final String query, final int maxHits, boolean async, final SearchCallback callback) {
		Runnable job = new Runnable() {
			@Override
			public void run() {
				List<Map<String, Object>> result = search(query, maxHits);
				callback.onSearchResult(query, result.size(), result);
			}
		};
		if (async) {
			executor.execute(job);
		} else {
			job.run();
		}
	}

	private synchronized List<Map<String, Object>> search(String query, int maxHits) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		if (query == null || query.trim().length() == 0) {
			return result;
		}
		StringBuilder key = new StringBuilder();
		for (char c : query.trim().toLowerCase(Locale.US).toCharArray()) {
			key.append(c >= 'a' && c <= 'z' ? T9.charAt(c - 'a') : c);
		}
		try {
			DirectoryReader reader = DirectoryReader.open(getWriter(), true);
			try {
				IndexSearcher searcher = new IndexSearcher(reader);
				TopDocs docs = searcher.search(new WildcardQuery(new Term(T9_FIELD, "*" + key + "*")), maxHits);
				for (ScoreDoc sd : docs.scoreDocs) {
					Document doc = searcher.doc(sd.doc);
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("id", doc.get("id"));
					item.put("number", doc.get("number"));
					item.put("name", doc.get("name"));
					item.put("type", doc.get("type"));
					item.put("info", doc.get("info"));
					result.add(item);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "query: " + e.getMessage());
		}
		return result;
	}

	private static final String T9 = "22233344455566677778889999";

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	/** 重建通讯录索引 */
	public abstract void asyncRebuild(boolean clear);

	/** 重建公共号码索引 */
	public abstract void asyncRebuildData(boolean clear);

	/** 检查索引数据,缺失时补建 */
	public abstract void asyncCheckRebuildData(boolean clear, android.content.Context context);

	/**
	 * 按空白切词并转小写,再由 T9Filter 转成按键数字
	 */
	static final class T9Analyzer extends Analyzer {
		@Override
		protected TokenStreamComponents createComponents(String fieldName, Reader reader) {
			Tokenizer source = new WhitespaceLowerTokenizer(reader);
			return new TokenStreamComponents(source, new T9Filter(VERSION, source));
		}
	}

	static final class WhitespaceLowerTokenizer extends Tokenizer {
		private final CharTermAttribute termAtt = addAttribute(CharTermAttribute.class);
		private final OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);
		private int offset = 0;

		WhitespaceLowerTokenizer(Reader in) {
			super(in);
		}

		@Override
		public boolean incrementToken() throws IOException {
			clearAttributes();
			int c;
			while ((c = input.read()) != -1 && Character.isWhitespace(c)) {
				offset++;
			}
			if (c == -1) {
				return false;
			}
			int start = offset;
			StringBuilder sb = new StringBuilder();
			do {
				sb.append(Character.toLowerCase((char) c));
				offset++;
			} while ((c = input.read()) != -1 && !Character.isWhitespace(c));
			if (c != -1) {
				offset++;
			}
			termAtt.setEmpty().append(sb);
			offsetAtt.setOffset(correctOffset(start), correctOffset(start + sb.length()));
			return true;
		}

		@Override
		public void end() throws IOException {
			super.end();
			offsetAtt.setOffset(correctOffset(offset), correctOffset(offset));
		}

		@Override
		public void reset() throws IOException {
			super.reset();
			offset = 0;
		}
	}

	/**
	 * 汉字转不带声调的小写拼音,其它字符原样转小写
	 */
	public static class PinyinConverter {
		private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

		PinyinConverter() {
			format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
			format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			format.setVCharType(HanyuPinyinVCharType.WITH_V);
		}

		/** 全拼,如"张三"转为"zhangsan" */
		public String convert(String text) {
			return pinyin(text, false);
		}

		/** 简拼,如"张三"转为"zs" */
		public String initials(String text) {
			return pinyin(text, true);
		}

		private String pinyin(String text, boolean initials) {
			if (text == null) {
				return "";
			}
			StringBuilder sb = new StringBuilder();
			for (char c : text.toCharArray()) {
				String[] py = null;
				try {
					py = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (Exception e) {
					py = null;
				}
				if (py != null && py.length > 0) {
					sb.append(initials ? py[0].substring(0, 1) : py[0]);
				} else if (!Character.isWhitespace(c)) {
					sb.append(Character.toLowerCase(c));
				}
			}
			return sb.toString();
		}
	}
}
